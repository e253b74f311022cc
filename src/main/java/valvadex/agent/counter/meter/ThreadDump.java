package valvadex.agent.counter.meter;

import java.lang.management.*;
import java.util.*;

import valvadex.agent.data.*;
import valvadex.lang.pack.*;

public class ThreadDump extends TimerTask {
    private static ThreadDump instance;
    private volatile boolean triggered;

    public static synchronized ThreadDump getInstance() {
        if (instance == null)
            new Timer(true).schedule(instance = new ThreadDump(), 500, 500);
        return instance;
    }

    public static void trigger() { getInstance().triggered = true; }

    public void run() {
        if (triggered)
            DataPackSender.send(new ParamPack("threaddump").put("dump", Arrays.toString(ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))));
        triggered = false;
    }
}
