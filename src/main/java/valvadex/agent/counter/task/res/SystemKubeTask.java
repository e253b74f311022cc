/*
 * Takes CPU from KubeClient's cgroup reading, which is zero on its first call.
 */
package valvadex.agent.counter.task.res;

import valvadex.agent.counter.*;
import valvadex.agent.kube.*;
import valvadex.lang.pack.*;

public class SystemKubeTask implements ICounterTask {
    public void process(CounterPack1 pack) { pack.cpu = KubeClient.getInstance().getCpu(); }
}
