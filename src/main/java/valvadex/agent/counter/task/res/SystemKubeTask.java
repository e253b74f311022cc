package valvadex.agent.counter.task.res;

import valvadex.agent.counter.ICounterTask;
import valvadex.agent.kube.KubeClient;
import valvadex.lang.pack.CounterPack1;

public class SystemKubeTask implements ICounterTask {
    public void process(CounterPack1 pack) { pack.cpu = KubeClient.getInstance().getCpu(); }
}
