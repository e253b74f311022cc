package valvadex.agent.counter.meter;

import java.util.*;

import valvadex.agent.Configure;
import valvadex.agent.trace.*;

public class LongtimeActiveWarning extends TimerTask {
    private static LongtimeActiveWarning instance;
    private Set<TraceContext> warned = new HashSet<>();

    public static synchronized LongtimeActiveWarning getInstance() {
        if (instance == null)
            new Timer(true).schedule(instance = new LongtimeActiveWarning(), 1000, 1000);
        return instance;
    }

    public void run() {
        List<TraceContext> active = Collections.list(TraceContextManager.getContextEnumeration());
        warned.retainAll(active);
        for (TraceContext ctx : active)
            if (Configure.getInstance().long_active_alert_limit > 0 && ctx.getElapsedTime() > Configure.getInstance().long_active_alert_limit && warned.add(ctx))
                Alert.alert("LONG_ACTIVE_TX", ctx.service_name + " " + ctx.getElapsedTime() + " ms");
    }
}
