package valvadex.agent.data;

import java.util.*;

import valvadex.lang.pack.ParamPack;

/** Texts of hashes, each sent once. */
public class DataTextAgent {
    private static DataTextAgent instance = new DataTextAgent();

    public static DataTextAgent getInstance() {
        return instance;
    }

    private Map<String, ParamPack> texts = new HashMap<>();
    private Map<String, ParamPack> unsent = new HashMap<>();

    public synchronized void add(byte type, int hash, String text) {
        ParamPack p = new ParamPack("text").put("type", type).put("hash", hash).put("text", text);
        if (texts.put(type + ":" + hash, p) == null)
            unsent.put(type + ":" + hash, p);
    }

    public synchronized void reset() {
        unsent.putAll(texts);
    }

    public static synchronized void sendMethodAfterBoot() {
        instance.unsent.values().forEach(DataPackSender::send);
        instance.unsent.clear();
    }
}
