/*
 * Holds agent settings as public fields and refreshes them from valvadex.conf under the
 * valvadex.home directory, or the working directory if that property is unset. One instance is
 * created when the class loads. It reads the file once, then rechecks it every two seconds on a
 * daemon timer. When the modification time changes, matching keys overwrite public fields of this
 * class and of five static settings classes, derived hashes are recomputed, and the ConfObserver
 * callbacks run.
 */
package valvadex.agent;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import valvadex.agent.conf.*;
import valvadex.lang.conf.*;

public class Configure extends TimerTask {
    private static Configure instance = new Configure();

    public static Configure getInstance() { return instance; }

    public String server_host = "127.0.0.1", OKIND_NAME = "", ONODE_NAME = "", trace_normalize_urls = "";
    public int server_port = 6600, OKIND, ONODE, thread_dump_actx, tx_active_timeout, auto_thread_kill_elapsed, long_active_alert_limit;
    public int too_many_actx_alert_limit = 100, trace_active_transaction_yellow_time = 3000, trace_active_transaction_red_time = 8000;
    public boolean VALVADEX_MICRO_ENABLED, thread_dump_enabled, actx_meter_enabled = true, actx_slice_meter_enabled;
    public boolean auto_thread_kill_enabled, auto_thread_kill_warning_enabled, too_many_actx_alert_enabled;
    public Set<Integer> auto_thread_kill_domain = new HashSet<>();
    private File file = new File(System.getProperty("valvadex.home", "."), "valvadex.conf");
    private long loaded;

    private Configure() {
        reload();
        new Timer(true).schedule(this, 2000, 2000);
    }

    public void run() {
        if (reload())
            ConfObserver.run();
    }

    private boolean reload() {
        // The modification time is the only change signal, so a file whose time has not moved is
        // neither parsed nor reported to observers.
        if (file.lastModified() == loaded)
            return false;
        loaded = file.lastModified();
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
        }
        // Fields of Configure are set on this instance and fields of the other classes statically;
        // a key absent from the file leaves its field as it was, so deleting a line keeps the last
        // value.
        for (Class<?> c : new Class<?>[] { Configure.class, ConfAgentTags.class, ConfMTrace.class, ConfVersion.class, ConfLogSink.class, ConfSysMon.class })
            for (Field f : c.getFields()) {
                String v = p.getProperty(f.getName(), "").trim();
                Class<?> t = f.getType();
                // Set-typed fields take the hashes of the comma-separated items, e.g. "a.com,
                // b.com" becomes the hashCodes of the two trimmed names.
                Set<Integer> hashes = new HashSet<>();
                for (String s : v.split(","))
                    hashes.add(s.trim().hashCode());
                hashes.remove(0);
                try {
                    if (p.containsKey(f.getName()))
                        f.set(c == Configure.class ? this : null, t == int.class ? Integer.valueOf(v) : t == boolean.class ? Boolean.valueOf(v) : t == Set.class ? hashes : v);
                } catch (Exception e) {
                    // A value that fails to parse, such as text for an int field, is logged under
                    // the field name and the field keeps its previous value.
                    Logger.println(f.getName(), "" + e);
                }
            }
        // These hashes are refreshed after each reload so they follow their source strings.
        OKIND = OKIND_NAME.hashCode();
        ONODE = ONODE_NAME.hashCode();
        ConfMTrace.mtrace_spec_hash = ConfMTrace.mtrace_spec.hashCode();
        return true;
    }
}
