package valvadex.agent;

import java.util.*;

import valvadex.util.AnsiPrint;

/** Agent log. */
public class Logger {
    private static Map<String, Long> printed = new HashMap<>();

    public static void println(String message) {
        System.out.println("VALVADEX " + message);
    }

    public static void println(String id, String message) {
        println("[" + id + "] " + message);
    }

    // An id prints at most once in the given seconds.
    public static synchronized void println(String id, int seconds, String message, Throwable t) {
        if (printed.getOrDefault(id, 0L) + seconds * 1000L < System.currentTimeMillis()) {
            printed.put(id, System.currentTimeMillis());
            println(id, message + " " + t);
        }
    }

    public static void red(String message) {
        println(AnsiPrint.red(message));
    }

    public static void yellow(String id, String message) {
        println(id, AnsiPrint.yellow(message));
    }

    public static void info(String id, String message) {
        println(id, message);
    }
}
