/*
 * Once a second, alerts on active transactions running longer than long_active_alert_limit
 * milliseconds, once per transaction; a limit of zero or less turns the check off.
 */
package valvadex.agent.counter.meter;

import java.util.*;

import valvadex.agent.*;
import valvadex.agent.trace.*;

public class LongtimeActiveWarning extends TimerTask {
    private static LongtimeActiveWarning instance = new LongtimeActiveWarning();
    private Set<TraceContext> warned = new HashSet<>();

    public static LongtimeActiveWarning getInstance() { return instance; }
    private LongtimeActiveWarning() { new Timer(true).schedule(this, 1000, 1000); }

    public void run() {
        int limit = Configure.getInstance().long_active_alert_limit;
        List<TraceContext> active = Collections.list(TraceContextManager.getContextEnumeration());
        // Drops ended contexts, and warned.add fails for any already reported, so a tx alerting at
        // 5200 ms is not alerted again at 6200 ms.
        warned.retainAll(active);
        for (TraceContext ctx : active)
            if (limit > 0 && ctx.getElapsedTime() > limit && warned.add(ctx))
                Alert.alert("LONG_ACTIVE_TX", ctx.service_name + " " + ctx.getElapsedTime() + " ms");
    }
}
