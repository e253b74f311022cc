// Stand-in for the AWS ECS task metadata endpoint: GET /stats, of this machine's /proc/stat.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;

/**
 * Answers /stats with only CPU fields built from machine-wide /proc/stat counters, unlike the real
 * endpoint's fuller per-container Docker stats.
 */
public class EcsMetadataServer {
    static String last;

    static String stats() throws IOException {
        String[] f = Files.readAllLines(Paths.get("/proc/stat")).get(0).split(" +");
        long total = 0;
        for (int i = 1; i < 9; i++)
            total += Long.parseLong(f[i]);
        return "{\"cpu_usage\":{\"total_usage\":" + (total - Long.parseLong(f[4]) - Long.parseLong(f[5])) + "0000000},\"system_cpu_usage\":" + total + "0000000,\"online_cpus\":" + Runtime.getRuntime().availableProcessors() + "}";
    }

    public static void main(String[] args) throws IOException {
        last = stats();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/stats", ex -> {
            String now = stats();
            byte[] body = ("{\"cpu_stats\":" + now + ",\"precpu_stats\":" + last + "}").getBytes();
            last = now;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }
}
