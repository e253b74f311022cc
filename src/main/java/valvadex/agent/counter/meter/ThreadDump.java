/*
 * Sends a dump of all threads, without lock details, on the next half-second tick after trigger()
 * is called, then clears the request.
 */
package valvadex.agent.counter.meter;

import java.lang.management.*;
import java.util.*;

import valvadex.agent.data.*;
import valvadex.lang.pack.*;

public class ThreadDump extends TimerTask {
    private static ThreadDump instance = new ThreadDump();
    /**
     * Volatile so a trigger from any thread is seen by the timer thread.
     */
    private volatile boolean triggered;

    public static ThreadDump getInstance() { return instance; }
    private ThreadDump() { new Timer(true).schedule(this, 500, 500); }
    public static void trigger() { getInstance().triggered = true; }

    public void run() {
        if (triggered)
            DataPackSender.send(new ParamPack("threaddump").put("dump", Arrays.toString(ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))));
        triggered = false;
    }
}
