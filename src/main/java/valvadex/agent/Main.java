/*
 * Agent entry point: premain sends a boot description of this JVM, then schedules a daemon timer
 * that runs every five seconds, starting at once. Each run passes one fresh CounterPack1 through
 * the counter tasks in order and then sends it.
 */
package valvadex.agent;

import java.lang.instrument.*;
import java.util.*;

import valvadex.agent.counter.*;
import valvadex.agent.counter.task.*;
import valvadex.agent.data.*;
import valvadex.lang.pack.*;
import valvadex.util.*;

public class Main extends TimerTask {
    private ICounterTask[] tasks = { new AgentInfo(), new ResSysCPU(), new ServiceActiveTransaction() };

    public static void premain(String args, Instrumentation inst) {
        SecurityMaster sm = SecurityMaster.getInstance();
        AgentInfo.info = new ParamPack("boot").put("agent", sm.ONAME).put("pid", SysJMX.getProcessPID()).put("host", sm.HOST).put("java", System.getProperty("java.version")).put("os", System.getProperty("os.version")).put("start", SysJMX.getStartTime());
        DataPackSender.sendBoot(AgentInfo.info);
        new Timer(true).schedule(new Main(), 0, 5000);
    }

    public void run() {
        CounterPack1 pack = new CounterPack1();
        // A task that throws is logged at most once a minute under its toString, and the remaining
        // tasks still run, so the pack is sent even when partly filled.
        for (ICounterTask task : tasks) {
            try {
                task.process(pack);
            } catch (Throwable t) {
                Logger.println("" + task, 60, "failed", t);
            }
        }
        DataPackSender.send(pack);
    }
}
