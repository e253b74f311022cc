package valvadex.agent.counter.task.res;

import valvadex.agent.counter.*;
import valvadex.lang.pack.*;
import valvadex.util.*;

public class SystemLinuxTask implements ICounterTask {
    private long total, idle;

    public void process(CounterPack1 pack) {
        String[] f = SystemUtil.read("/proc/stat").split("\\s+");
        long t = 0;
        for (int i = 1; i < 9; i++)
            t += Long.parseLong(f[i]);
        long i = Long.parseLong(f[4]) + Long.parseLong(f[5]);
        if (t > total)
            pack.cpu = 100f - 100f * (i - idle) / (t - total);
        total = t;
        idle = i;
    }
}
