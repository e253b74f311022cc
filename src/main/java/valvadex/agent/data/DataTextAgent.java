/*
 * Caches text packs keyed by type and hash and queues each new key once for sending; reset
 * requeues everything, and sendMethodAfterBoot sends and empties the queue.
 */
package valvadex.agent.data;

import java.util.*;

import valvadex.lang.pack.*;

public class DataTextAgent {
    private static DataTextAgent instance = new DataTextAgent();
    private Map<String, ParamPack> texts = new HashMap<>(), unsent = new HashMap<>();

    public static DataTextAgent getInstance() { return instance; }

    public void add(byte type, int hash, String text) {
        ParamPack p = new ParamPack("text").put("type", type).put("hash", hash).put("text", text);
        // A repeated key replaces the cached pack but is not queued again.
        if (texts.put(type + ":" + hash, p) == null)
            unsent.put(type + ":" + hash, p);
    }

    public void reset() { unsent.putAll(texts); }

    public static void sendMethodAfterBoot() {
        instance.unsent.values().forEach(DataPackSender::send);
        instance.unsent.clear();
    }
}
