// Stand-in for the collector server: prints each pack line that agents send.
// java stubs/CollectorServer.java 6600
import java.io.*;
import java.net.*;

public class CollectorServer {
    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        while (true) {
            Socket s = server.accept();
            new Thread(() -> {
                try {
                    new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).lines().forEach(System.out::println);
                } catch (IOException e) {
                }
            }).start();
        }
    }
}
