/*
 * Computes CPU from the change in the /proc/stat counters between calls.
 */
package valvadex.agent.counter.task.res;

import valvadex.agent.counter.*;
import valvadex.lang.pack.*;
import valvadex.util.*;

public class SystemLinuxTask implements ICounterTask {
    /**
     * Previous counters; the first call compares against zero and so gives the average since boot.
     */
    private long total, idle;

    public void process(CounterPack1 pack) {
        String[] f = SystemUtil.read("/proc/stat").split("\\s+");
        long ticks = 0;
        for (int i = 1; i < 9; i++)
            ticks += Long.parseLong(f[i]);
        // Idle includes iowait; e.g. totals 1000 to 1200 with idle 800 to 950 give 100 minus 100
        // times 150/200, or 25 percent.
        long idleTicks = Long.parseLong(f[4]) + Long.parseLong(f[5]);
        if (ticks > total)
            pack.cpu = 100f - 100f * (idleTicks - idle) / (ticks - total);
        total = ticks;
        idle = idleTicks;
    }
}
