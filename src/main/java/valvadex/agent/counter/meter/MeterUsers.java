/*
 * Keeps the last active time in epoch milliseconds per client id; a repeated id overwrites it.
 */
package valvadex.agent.counter.meter;

import java.util.*;
import java.util.concurrent.*;

public class MeterUsers {
    public static Map<Long, Long> users = new ConcurrentHashMap<>();

    public static void addActive(long wclientId) {
        users.put(wclientId, System.currentTimeMillis());
    }
}
