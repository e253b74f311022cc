package valvadex.agent.counter.meter;

import java.util.*;

import valvadex.agent.trace.TraceContextManager;

/** Queues active transactions for stacks each 10 s. */
public class ActiveStackDump extends TimerTask {
    private static ActiveStackDump instance;

    public static synchronized ActiveStackDump getInstance() {
        if (instance == null)
            new Timer("ActiveStackDump", true).schedule(instance = new ActiveStackDump(), 10000, 10000);
        return instance;
    }

    public void run() {
        AsyncStackDump.getInstance().queue.addAll(Collections.list(TraceContextManager.getContextEnumeration()));
    }
}
