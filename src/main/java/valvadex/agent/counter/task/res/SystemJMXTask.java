/*
 * Reads whole-system CPU load from the platform MXBean as a percent; the negative value reported
 * when the load is unavailable is clamped to zero.
 */
package valvadex.agent.counter.task.res;

import java.lang.management.ManagementFactory;

import com.sun.management.OperatingSystemMXBean;

import valvadex.agent.counter.*;
import valvadex.lang.pack.*;

public class SystemJMXTask implements ICounterTask {
    public void process(CounterPack1 pack) {
        pack.cpu = (float) Math.max(0, ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getSystemCpuLoad() * 100);
    }
}
