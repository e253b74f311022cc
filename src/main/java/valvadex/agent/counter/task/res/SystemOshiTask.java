/*
 * Measures CPU with OSHI between successive tick snapshots, and optionally the used share of one
 * disk.
 */
package valvadex.agent.counter.task.res;

import java.io.*;

import oshi.*;
import oshi.hardware.*;
import valvadex.agent.conf.*;
import valvadex.agent.counter.*;
import valvadex.lang.pack.*;

public class SystemOshiTask implements ICounterTask {
    private CentralProcessor cpu = new SystemInfo().getHardware().getProcessor();
    private long[] ticks = cpu.getSystemCpuLoadTicks();

    public void process(CounterPack1 pack) {
        pack.cpu = (float) cpu.getSystemCpuLoadBetweenTicks(ticks) * 100;
        // Resampling after each read makes the next call cover only the time since this one.
        ticks = cpu.getSystemCpuLoadTicks();
        File disk = new File(ConfSysMon.oshi_disk_path);
        // Used percent, e.g. 25 GB free of 100 GB gives 75.
        if (ConfSysMon.oshi_disk_enabled)
            pack.disk = 100f - 100f * disk.getFreeSpace() / disk.getTotalSpace();
    }
}
