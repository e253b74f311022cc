/*
 * Reads combined CPU usage through Sigar as a percent.
 */
package valvadex.agent.counter.task.res;

import org.hyperic.sigar.*;

import valvadex.agent.counter.*;
import valvadex.lang.pack.*;

public class SystemSigarTask implements ICounterTask {
    private Sigar sigar = new Sigar();

    public void process(CounterPack1 pack) {
        try {
            pack.cpu = (float) sigar.getCpuPerc().getCombined() * 100;
        } catch (SigarException e) {
            // Sigar failures surface as unchecked exceptions that Main logs per task.
            throw new RuntimeException(e);
        }
    }
}
