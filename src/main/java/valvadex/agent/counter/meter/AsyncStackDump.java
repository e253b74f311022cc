package valvadex.agent.counter.meter;

import java.util.*;
import java.util.concurrent.*;

import valvadex.agent.data.*;
import valvadex.agent.trace.*;
import valvadex.lang.pack.*;

public class AsyncStackDump extends TimerTask {
    private static AsyncStackDump instance;
    public Queue<TraceContext> queue = new ConcurrentLinkedQueue<>();

    public static synchronized AsyncStackDump getInstance() {
        if (instance == null)
            new Timer(true).schedule(instance = new AsyncStackDump(), 500, 500);
        return instance;
    }

    public void run() {
        for (TraceContext ctx; (ctx = queue.poll()) != null;)
            DataPackSender.send(new ParamPack("stack").put("service", ctx.service_name).put("stack", Arrays.toString(ctx.thread.getStackTrace())));
    }
}
