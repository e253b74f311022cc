// Stand-in for the collector server: prints each pack line the agents send.
import java.io.*;
import java.net.*;

public class CollectorServer {
    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        while (true) {
            InputStream in = server.accept().getInputStream();
            new Thread(() -> new BufferedReader(new InputStreamReader(in)).lines().forEach(System.out::println)).start();
        }
    }
}
