/*
 * Every half second drains a queue of trace contexts and sends each one's service name with its
 * thread's stack. The stack is read at send time, not at queue time.
 */
package valvadex.agent.counter.meter;

import java.util.*;
import java.util.concurrent.*;

import valvadex.agent.data.*;
import valvadex.agent.trace.*;
import valvadex.lang.pack.*;

public class AsyncStackDump extends TimerTask {
    private static AsyncStackDump instance = new AsyncStackDump();
    /**
     * Concurrent because ActiveStackDump fills it from another timer thread.
     */
    public Queue<TraceContext> queue = new ConcurrentLinkedQueue<>();

    public static AsyncStackDump getInstance() { return instance; }
    private AsyncStackDump() { new Timer(true).schedule(this, 500, 500); }

    public void run() {
        for (TraceContext ctx; (ctx = queue.poll()) != null;)
            DataPackSender.send(new ParamPack("stack").put("service", ctx.service_name).put("stack", Arrays.toString(ctx.thread.getStackTrace())));
    }
}
