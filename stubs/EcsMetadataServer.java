// Stand-in for the AWS ECS task metadata endpoint: GET /stats answers cpu_stats, and the previous
// request's as precpu_stats, from this machine's /proc/stat (1/100 s to ns).
// java stubs/EcsMetadataServer.java 8700
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class EcsMetadataServer {
    static String previous;

    static String stats() throws IOException {
        String[] f = Files.readAllLines(Paths.get("/proc/stat")).get(0).split("\\s+");
        long total = 0;
        for (int i = 1; i < 9; i++)
            total += Long.parseLong(f[i]);
        long busy = total - Long.parseLong(f[4]) - Long.parseLong(f[5]);
        return "{\"cpu_usage\":{\"total_usage\":" + busy + "0000000},\"system_cpu_usage\":" + total
                + "0000000,\"online_cpus\":" + Runtime.getRuntime().availableProcessors() + "}";
    }

    public static void main(String[] args) throws IOException {
        previous = stats();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/stats", ex -> {
            String now = stats();
            byte[] body = ("{\"cpu_stats\":" + now + ",\"precpu_stats\":" + previous + "}").getBytes();
            previous = now;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }
}
