/*
 * Writes agent messages to standard output with a fixed prefix, optionally tagged with an id,
 * colored, or rate-limited per id.
 */
package valvadex.agent;

import java.util.*;

import valvadex.util.*;

public class Logger {
    private static Map<String, Long> printed = new HashMap<>();

    public static void println(String message) { System.out.println("VALVADEX " + message); }
    public static void println(String id, String message) { println("[" + id + "] " + message); }

    /**
     * Prints only if the last print for this id is older than the given seconds, e.g. with 60 a
     * repeating failure shows at most once a minute; synchronized because timer threads share the
     * map.
     */
    public static synchronized void println(String id, int seconds, String message, Throwable t) {
        long now = System.currentTimeMillis();
        if (printed.getOrDefault(id, 0L) + seconds * 1000L < now) {
            printed.put(id, now);
            println(id, message + " " + t);
        }
    }

    public static void red(String message) { println(AnsiPrint.red(message)); }
    public static void yellow(String id, String message) { println(id, AnsiPrint.yellow(message)); }
    public static void info(String id, String message) { println(id, message); }
}
