package valvadex.lang.conf;

import java.util.*;

import valvadex.agent.Logger;

/** Runs listeners after a config reload. */
public class ConfObserver {
    private static Map<String, Runnable> observers = new LinkedHashMap<>();

    public static synchronized void add(String name, Runnable r) {
        observers.put(name, r);
    }

    public static synchronized void run() {
        for (String name : observers.keySet()) {
            try {
                observers.get(name).run();
            } catch (Throwable t) {
                Logger.println(name, t.toString());
            }
        }
    }
}
