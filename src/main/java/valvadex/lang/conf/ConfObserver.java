/*
 * Callbacks run after each config reload, in registration order; a name added again replaces its
 * callback, and a failing callback is logged without stopping the rest.
 */
package valvadex.lang.conf;

import java.util.*;

import valvadex.agent.*;

public class ConfObserver {
    private static Map<String, Runnable> observers = new LinkedHashMap<>();

    public static synchronized void add(String name, Runnable r) { observers.put(name, r); }

    public static synchronized void run() {
        observers.forEach((name, r) -> {
            try {
                r.run();
            } catch (Throwable t) {
                Logger.println(name, "" + t);
            }
        });
    }
}
