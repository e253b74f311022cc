/*
 * Registry of active transactions by txid: start adds, endAsync removes, and a repeated txid
 * replaces the earlier context.
 */
package valvadex.agent.trace;

import java.util.*;
import java.util.concurrent.*;

public class TraceContextManager {
    private static Map<Long, TraceContext> entry = new ConcurrentHashMap<>();

    public static Enumeration<TraceContext> getContextEnumeration() {
        // Backed by a concurrent map, so iterating tolerates concurrent starts and ends.
        return Collections.enumeration(entry.values());
    }

    public static int size() { return entry.size(); }
    public static void start(TraceContext ctx) { entry.put(ctx.txid, ctx); }
    public static void endAsync(long txid) { entry.remove(txid); }
}
