package valvadex.agent.counter.task.res;

import java.io.File;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import valvadex.agent.conf.ConfSysMon;
import valvadex.agent.counter.ICounterTask;
import valvadex.lang.pack.CounterPack1;

public class SystemOshiTask implements ICounterTask {
    private CentralProcessor cpu = new SystemInfo().getHardware().getProcessor();
    private long[] ticks = cpu.getSystemCpuLoadTicks();

    public void process(CounterPack1 pack) {
        pack.cpu = (float) cpu.getSystemCpuLoadBetweenTicks(ticks) * 100;
        ticks = cpu.getSystemCpuLoadTicks();
        File disk = new File(ConfSysMon.oshi_disk_path);
        if (ConfSysMon.oshi_disk_enabled)
            pack.disk = 100f - 100f * disk.getFreeSpace() / disk.getTotalSpace();
    }
}
