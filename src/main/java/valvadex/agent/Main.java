package valvadex.agent;

import java.lang.instrument.Instrumentation;
import java.util.*;

import valvadex.agent.counter.ICounterTask;
import valvadex.agent.counter.task.*;
import valvadex.agent.data.DataPackSender;
import valvadex.lang.pack.*;
import valvadex.util.SysJMX;

public class Main {
    public static void premain(String args, Instrumentation inst) {
        Configure.getInstance();
        SecurityMaster sm = SecurityMaster.getInstance();
        AgentInfo.info = new ParamPack("boot").put("agent", sm.ONAME).put("pid", SysJMX.getProcessPID()).put("host", sm.HOST)
                .put("java", System.getProperty("java.version")).put("os", System.getProperty("os.version")).put("start", SysJMX.getStartTime());
        DataPackSender.sendBoot(AgentInfo.info);
        ICounterTask[] tasks = { new AgentInfo(), new ResSysCPU(), new ServiceActiveTransaction() };
        new Timer("valvadex-counter", true).schedule(new TimerTask() {
            public void run() {
                CounterPack1 pack = new CounterPack1();
                for (ICounterTask task : tasks) {
                    try {
                        task.process(pack);
                    } catch (Throwable t) {
                        Logger.println("" + task, 60, "failed", t);
                    }
                }
                DataPackSender.send(pack);
            }
        }, 0, 5000);
    }
}
