package valvadex.agent.counter.meter;

import java.util.*;

import valvadex.agent.Configure;
import valvadex.agent.trace.*;

/** Warns once a transaction passes the limit. */
public class LongtimeActiveWarning extends TimerTask {
    private static LongtimeActiveWarning instance;
    private Set<TraceContext> warned = new HashSet<>();

    public static synchronized LongtimeActiveWarning getInstance() {
        if (instance == null)
            new Timer("LongtimeActiveWarning", true).schedule(instance = new LongtimeActiveWarning(), 1000, 1000);
        return instance;
    }

    public void run() {
        List<TraceContext> active = Collections.list(TraceContextManager.getContextEnumeration());
        warned.retainAll(active);
        int limit = Configure.getInstance().long_active_alert_limit;
        for (TraceContext ctx : active)
            if (limit > 0 && ctx.getElapsedTime() > limit && warned.add(ctx))
                Alert.alert("LONG_ACTIVE_TX", ctx.service_name + " " + ctx.getElapsedTime() + " ms");
    }
}
