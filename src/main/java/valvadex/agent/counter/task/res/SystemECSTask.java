/*
 * Scales the ECS poller's last CPU value by core count, e.g. 150 with cpu_cores 2 gives 75;
 * cpu_cores must already be filled.
 */
package valvadex.agent.counter.task.res;

import valvadex.agent.counter.*;
import valvadex.agent.counter.task.res.util.*;
import valvadex.lang.pack.*;

public class SystemECSTask implements ICounterTask {
    public void process(CounterPack1 pack) {
        // ECS gives percent of one core.
        pack.cpu = AwsEcsClientThread.getInstance().cpu / pack.cpu_cores;
    }
}
