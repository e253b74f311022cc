/*
 * Marks a transaction's start and end. startTx numbers a new context, normalizes its service name
 * and registers it as active. endTx unregisters the context and reports its elapsed time and
 * error.
 */
package valvadex.agent.api.trace;

import java.util.concurrent.atomic.*;

import valvadex.agent.data.*;
import valvadex.agent.trace.*;
import valvadex.agent.trace.urlnorm.*;
import valvadex.lang.pack.*;

public class TxTrace {
    private static AtomicLong txid = new AtomicLong();

    public static TraceContext startTx(String host, String service) {
        TraceContext ctx = new TraceContext();
        ctx.txid = txid.incrementAndGet();
        ctx.http_host_hash = host.hashCode();
        ctx.service_name = RebuildUrlNormScheduler.normalize(service);
        TraceContextManager.start(ctx);
        return ctx;
    }

    public static void endTx(TraceContext ctx, String error) {
        // A repeated endTx on an already closed context returns here without sending a second tx
        // pack.
        if (ctx.closed)
            return;
        ctx.closed = true;
        TraceContextManager.endAsync(ctx.txid);
        DataPackSender.send(new ParamPack("tx").put("service", ctx.service_name).put("elapsed", ctx.getElapsedTime()).put("error", error));
    }
}
