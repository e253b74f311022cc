/*
 * Fills CPU core count, metering and host IP into each counter pack, then hands system resource
 * collection to a swappable collector held in sysmon. On the first call, update picks the
 * collector from ConfSysMon.findType and registers a config observer that repeats the choice
 * whenever configuration changes. Until update replaces it, sysmon is a no-op task, so the pack
 * gets no system resource values. A collector is rebuilt only when the detected type differs from
 * the one last applied.
 */
package valvadex.agent.counter.task;

import valvadex.agent.Configure;
import valvadex.agent.Logger;
import valvadex.agent.SecurityMaster;
import valvadex.agent.conf.ConfLogSink;
import valvadex.agent.conf.ConfSysMon;
import valvadex.agent.counter.ICounterTask;
import valvadex.agent.counter.task.res.SystemECSTask;
import valvadex.agent.counter.task.res.SystemJMXTask;
import valvadex.agent.counter.task.res.SystemKubeTask;
import valvadex.agent.counter.task.res.SystemLinuxTask;
import valvadex.agent.counter.task.res.SystemOshiTask;
import valvadex.agent.counter.task.res.SystemShellTask;
import valvadex.agent.counter.task.res.SystemSigarTask;
import valvadex.agent.counter.task.res.util.AwsEcsClientThread;
import valvadex.agent.kube.KubeClient;
import valvadex.lang.conf.ConfObserver;
import valvadex.lang.pack.CounterPack1;
import valvadex.logsink.watch.WatchLogManager;
import valvadex.util.SystemUtil;

public class ResSysCPU implements ICounterTask {
    /**
     * Starts at 1, so if findType returns 1, update returns early and the no-op sysmon stays in
     * place.
     */
    protected byte systype = 1;
    /**
     * Placeholder that leaves the pack untouched; being static, the chosen collector is shared by
     * all instances.
     */
    public static ICounterTask sysmon = new ICounterTask() {
        @Override
        public void process(CounterPack1 pack) {

        }
    };
    private boolean first = true;

    @Override
    public void process(CounterPack1 pack) {
        pack.cpu_cores = Runtime.getRuntime().availableProcessors();
        // Metering equals the core count, e.g. 8 available processors gives metering 8.
        pack.metering = pack.cpu_cores;
        pack.host_ip = SecurityMaster.getInstance().IP;
        // Runs once per instance. first is cleared even if update throws; if it throws before the
        // observer is added, no later call or config change retries the selection.
        if (first) {
            try {
                update(Configure.getInstance());
                ConfObserver.add("ResSysCPU", new Runnable() {
                    public void run() {
                        update(Configure.getInstance());
                    }
                });
            } catch (Throwable t) {
                Logger.red("[ResSysCPU] "+t);
            }
            first = false;
        }
        sysmon.process(pack);

    }

    /**
     * Called on every update, including when the type is unchanged, and touches only the
     * singletons whose feature flag is on.
     */
    private void init() {
        if (ConfLogSink.watchlog_enabled)
            WatchLogManager.getInstance();
        if (Configure.getInstance().VALVADEX_MICRO_ENABLED)
            KubeClient.getInstance();
        if (ConfSysMon.aws_ecs_enabled)
            AwsEcsClientThread.getInstance();
    }

    private void update(Configure conf) {
        init();
        byte thisType = ConfSysMon.findType();
        // Same type keeps the existing collector instance and its state.
        if (systype == thisType)
            return;

        systype = thisType;
        switch (thisType) {
            case 2:
                sysmon = new SystemECSTask();
                Logger.println("SysCpu", "System CPU collected by 'ECS' task");
                break;
            case 3:
                sysmon = new SystemKubeTask();
                Logger.println("SysCpu", "System CPU collected by 'KUBE' task");
                break;
            case 4:
                sysmon = new SystemLinuxTask();
                Logger.println("SysCpu", "System CPU collected by 'LNUX /proc/stat'");
                break;
            case 5:
                sysmon = new SystemJMXTask();
                Logger.println("SysCpu", "System CPU collected by 'JMX' task");
                break;
            case 6:
                sysmon = new SystemShellTask();
                Logger.println("SysCpu", "System CPU collected by 'Shell'");
                break;
            case 7:
                sysmon = new SystemSigarTask();
                Logger.println("SysCpu", "System CPU collected by 'Sigar'");
                break;
            case 8:
                // Type 8 falls back to the JMX collector when the Java check fails.
                if (SystemUtil.IS_JAVA_OVER8()) {
                    sysmon = new SystemOshiTask();
                    Logger.yellow("OSHI", "System CPU collected by 'OSHI'");
                    Logger.yellow("OSHI", "oshi_disk_enabled=" + ConfSysMon.oshi_disk_enabled);
                    Logger.yellow("OSHI", "oshi_disk_path=" + ConfSysMon.oshi_disk_path);
                } else {
                    sysmon = new SystemJMXTask();
                    Logger.println("SysCpu", "System CPU collected by 'JMX' , OSHI load fail, under Java8");
                }
                break;
            // Any type other than 2 to 8 uses JMX, except 1 when it matches the current systype.
            default:
                sysmon = new SystemJMXTask();
                Logger.println("SysCpu", "System CPU collected by 'JMX' task(none)");
                break;
        }

    }


}
