/*
 * Runs as a counter task that refreshes agent identity data on each counter pack. Each call scans
 * component versions, checks the URL-normalization rebuild schedule, and stamps the process start
 * time and container key into the pack. It resends the boot info pack and component versions
 * hourly, with the first resend five minutes after construction. Once a connection has lasted past
 * five seconds it pushes agent texts, and every five minutes it queues name texts. It then checks
 * for a PID-named shutdown marker file, selects the HTTP-client step version and sends agent tags.
 */
package valvadex.agent.counter.task;

import java.io.File;

import valvadex.agent.Configure;
import valvadex.agent.Logger;
import valvadex.agent.SecurityMaster;
import valvadex.agent.boot.CloudPlatformHelper;
import valvadex.agent.boot.ComponentsVersions;
import valvadex.agent.conf.ConfAgentTags;
import valvadex.agent.conf.ConfMTrace;
import valvadex.agent.conf.ConfVersion;
import valvadex.agent.counter.ICounterTask;
import valvadex.agent.data.DataPackSender;
import valvadex.agent.data.DataTextAgent;
import valvadex.agent.net.TcpSession;
import valvadex.agent.tags.AgentMetaTags;
import valvadex.agent.tools.KubeUtil;
import valvadex.agent.trace.urlnorm.RebuildUrlNormScheduler;
import valvadex.lang.pack.CounterPack1;
import valvadex.lang.pack.EventPack;
import valvadex.lang.pack.ParamPack;
import valvadex.lang.step.HttpcStepX;
import valvadex.util.AnsiPrint;
import valvadex.util.SysJMX;

public class AgentInfo implements ICounterTask {

    /**
     * Shared boot parameters, passed unchanged to CloudPlatformHelper.update and
     * DataPackSender.sendBoot; process never assigns it.
     */
    public static ParamPack info;

    /**
     * Delays the first boot resend by five minutes; after that, the check below moves it an hour
     * ahead. Example: constructed at t=0, the first send comes when now passes 300000 ms, then at
     * now+3600000.
     */
    public long nextTime = System.currentTimeMillis() + 5 * 60000;

    @Override
    public void process(CounterPack1 pack) {
        ComponentsVersions.search();
        RebuildUrlNormScheduler.checkBuildScanOrReset();

        pack.starttime = SysJMX.getStartTime();
        long now = System.currentTimeMillis();
        if (now > nextTime) {
            nextTime = now + 3600000L;
            if (ConfAgentTags.kic_enabled) {
                // The cloud lookup runs before sendBoot so that any change it makes to info goes
                // out in the same boot pack, and only while HAS_CHECKED is still false.
                if (CloudPlatformHelper.HAS_CHECKED == false) {
                    CloudPlatformHelper.update(info);
                }
            }
            DataPackSender.sendBoot(info);
            ComponentsVersions.send();
        }

        // A value above zero means a session has connected at least once. Texts go out only after
        // that connection has lasted 5000 ms, and the first time this holds, the shared
        // DataTextAgent is reset before sending.
        if (TcpSession.last_connected_time > 0) {
            if (now > TcpSession.last_connected_time + 5000) {
                if (first_connected) {
                    first_connected = false;
                    DataTextAgent.getInstance().reset();
                }
                DataTextAgent.sendMethodAfterBoot();
            }
        }
        sendName(now);
        // Set on every call, not only when name texts are due.
        pack.containerKey = KubeUtil.container_key;

        checkAutoScaleIn();

        // Any configured value other than 1 selects version 2.
        if(ConfVersion.trace_httpc_version == 1){
            HttpcStepX.VERSION = 1;
        }
        else{
            HttpcStepX.VERSION = 2;
        }
        AgentMetaTags.sendTags();

    }

    /**
     * Starting at 0 makes the first call send at once, since now minus 0 exceeds five minutes.
     */
    private long last_name_sent = 0;

    private void sendName(long now) {
        if (now - last_name_sent < 5 * 60000) {
            return;
        }
        last_name_sent = now;

        SecurityMaster sm = SecurityMaster.getInstance();
        // Each entry is added only when its value is set (non-null name, nonzero id or key,
        // non-empty spec).
        if (sm.ONAME != null)
            DataTextAgent.getInstance().add((byte) 13, sm.OID, sm.ONAME);

        Configure conf = Configure.getInstance();
        if (conf.OKIND != 0)
            DataTextAgent.getInstance().add((byte) 57, conf.OKIND, conf.OKIND_NAME);

        if (conf.ONODE != 0)
            DataTextAgent.getInstance().add((byte) 63, conf.ONODE, conf.ONODE_NAME);

        if (KubeUtil.container_key != 0)
            DataTextAgent.getInstance().add((byte) 60, KubeUtil.container_key, KubeUtil.container_id);

        if(ConfMTrace.mtrace_spec != null && ConfMTrace.mtrace_spec.length() > 0){
            DataTextAgent.getInstance().add((byte) 53, ConfMTrace.mtrace_spec_hash, ConfMTrace.mtrace_spec);
        }
    }

    /**
     * Read once per instance and used only to build the shutdown marker file name.
     */
    private int pid = SysJMX.getProcessPID();

    File file = null;
    private void checkAutoScaleIn() {
        // The marker path is built lazily once. Example: with no valvadex.home property and pid
        // 1234 it is ./valvadex_1234.shutdown.
        if (file == null) {
            String home = System.getProperty("valvadex.home", ".");
            //ex) /usr/local/valvadex/valvadex_xxxxx.shutdown
            file = new File(home,"valvadex_" + pid + ".shutdown");
            Logger.println(AnsiPrint.yellow("check shutdown check: dir=["+home+"] file=[valvadex_" + pid + ".shutdown]"));

        }
        // When the file exists, a SILENT_SHUTDOWN event at level 10 is sent and the file is
        // deleted, so each created marker yields one event.
        if (file.exists()) {
            Logger.println(AnsiPrint.red("delete shutdown check: "  + file.getAbsolutePath()) );

            //send silent shutdown event
            EventPack e = new EventPack();
            e.title="SILENT_SHUTDOWN";
            e.level=10;
            DataPackSender.send(e);


            file.delete();
        }
    }

    /**
     * Static, so the DataTextAgent reset happens once per class load, across all instances.
     */
    private static boolean first_connected = true;
}
