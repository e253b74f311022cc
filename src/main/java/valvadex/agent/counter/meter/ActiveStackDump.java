package valvadex.agent.counter.meter;

import java.util.*;

import valvadex.agent.trace.*;

public class ActiveStackDump extends TimerTask {
    private static ActiveStackDump instance;

    public static synchronized ActiveStackDump getInstance() {
        if (instance == null)
            new Timer(true).schedule(instance = new ActiveStackDump(), 10000, 10000);
        return instance;
    }

    public void run() {
        AsyncStackDump.getInstance().queue.addAll(Collections.list(TraceContextManager.getContextEnumeration()));
    }
}
