/*
 * Every ten seconds, after a ten-second delay, copies all active trace contexts into
 * AsyncStackDump's queue; the timer starts when the singleton is first used.
 */
package valvadex.agent.counter.meter;

import java.util.*;

import valvadex.agent.trace.*;

public class ActiveStackDump extends TimerTask {
    private static ActiveStackDump instance = new ActiveStackDump();

    public static ActiveStackDump getInstance() { return instance; }
    private ActiveStackDump() { new Timer(true).schedule(this, 10000, 10000); }

    public void run() {
        AsyncStackDump.getInstance().queue.addAll(Collections.list(TraceContextManager.getContextEnumeration()));
    }
}
