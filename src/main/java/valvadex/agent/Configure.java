package valvadex.agent;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

import valvadex.agent.conf.*;
import valvadex.lang.conf.ConfObserver;

/** Settings of $valvadex.home/valvadex.conf. */
public class Configure extends TimerTask {
    private static Configure instance;

    public static synchronized Configure getInstance() {
        if (instance == null) {
            instance = new Configure();
            instance.reload();
            new Timer("valvadex-conf", true).schedule(instance, 2000, 2000);
        }
        return instance;
    }

    public String server_host = "127.0.0.1";
    public int server_port = 6600;
    public String OKIND_NAME = "";
    public int OKIND;
    public String ONODE_NAME = "";
    public int ONODE;
    public boolean VALVADEX_MICRO_ENABLED;
    public boolean thread_dump_enabled;
    public int thread_dump_actx;
    public int tx_active_timeout;
    public boolean actx_meter_enabled = true;
    public boolean actx_slice_meter_enabled;
    public boolean auto_thread_kill_enabled;
    public int auto_thread_kill_elapsed;
    public Set<Integer> auto_thread_kill_domain = new HashSet<>();
    public boolean auto_thread_kill_warning_enabled;
    public int long_active_alert_limit;
    public boolean too_many_actx_alert_enabled;
    public int too_many_actx_alert_limit = 100;
    public int trace_active_transaction_yellow_time = 3000;
    public int trace_active_transaction_red_time = 8000;
    public String trace_normalize_urls = "";

    private File file = new File(System.getProperty("valvadex.home", "."), "valvadex.conf");
    private long loaded = -1;

    public void run() {
        if (reload())
            ConfObserver.run();
    }

    private synchronized boolean reload() {
        if (file.lastModified() == loaded)
            return false;
        loaded = file.lastModified();
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
        }
        for (Class<?> c : new Class<?>[] { Configure.class, ConfAgentTags.class, ConfMTrace.class, ConfVersion.class, ConfLogSink.class, ConfSysMon.class }) {
            for (Field f : c.getFields()) {
                String v = p.getProperty(f.getName(), "").trim();
                Class<?> t = f.getType();
                Set<Integer> hashes = new HashSet<>();
                for (String s : v.split(","))
                    hashes.add(s.trim().hashCode());
                hashes.remove(0);
                try {
                    if (p.containsKey(f.getName()))
                        f.set(c == Configure.class ? this : null, t == int.class ? Integer.valueOf(v) : t == boolean.class ? Boolean.valueOf(v) : t == Set.class ? hashes : v);
                } catch (Exception e) {
                    Logger.println("Configure", f.getName() + " " + e);
                }
            }
        }
        OKIND = OKIND_NAME.hashCode();
        ONODE = ONODE_NAME.hashCode();
        ConfMTrace.mtrace_spec_hash = ConfMTrace.mtrace_spec.hashCode();
        return true;
    }
}
