/*
 * On each counter pack, walks every active trace context and counts it into elapsed-time slices
 * and a status bucket. It also feeds per-caller, HTTP-client and SQL activity into the active
 * meter. During the same walk it may stop threads that run too long, and it collects contexts past
 * tx_active_timeout, which are ended as lost traces once the walk finishes. It records each active
 * user, then touches the long-active warning singleton and checks the too-many-active alert. The
 * constructor starts the stack-dump singletons, and the thread dumper too when enabled.
 */
package valvadex.agent.counter.task;

import java.util.ArrayList;
import java.util.Enumeration;

import valvadex.agent.Configure;
import valvadex.agent.Logger;
import valvadex.agent.api.trace.TxTrace;
import valvadex.agent.counter.ICounterTask;
import valvadex.agent.counter.meter.ActiveStackDump;
import valvadex.agent.counter.meter.AsyncStackDump;
import valvadex.agent.counter.meter.LongtimeActiveWarning;
import valvadex.agent.counter.meter.MeterActiveX;
import valvadex.agent.counter.meter.MeterUsers;
import valvadex.agent.counter.meter.ThreadDump;
import valvadex.agent.trace.Alert;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import valvadex.lang.pack.CounterPack1;
import valvadex.lang.step.SqlStepX;
import valvadex.notice.VALVADEX_ERROR;

public class ServiceActiveTransaction implements ICounterTask {
    /**
     * Fetched once per instance; its fields are read on each call, so config changes apply without
     * rebuilding the task.
     */
    Configure conf = Configure.getInstance();

    public ServiceActiveTransaction() {
        ActiveStackDump.getInstance();
        AsyncStackDump.getInstance();
        if (conf.thread_dump_enabled)
            ThreadDump.getInstance();
    }

    public void process(CounterPack1 pack) {

        // Arrays are created only when missing; if the pack already holds them, counts are added
        // on top.
        if (pack.active_tx_slice == null) {
            pack.active_tx_slice = new short[3];
        }

        Enumeration<TraceContext> en = TraceContextManager.getContextEnumeration();
        // A timeout of zero or less leaves the list null, which turns termination off.
        ArrayList<TraceContext> terminate = conf.tx_active_timeout <= 0 ? null : new ArrayList<TraceContext>();

        if (conf.thread_dump_enabled) {
            // Example: with thread_dump_actx 50, a dump triggers once 50 or more contexts are
            // active.
            if (conf.thread_dump_actx > 0 && TraceContextManager.size() >= conf.thread_dump_actx)
                ThreadDump.trigger();
        }

        MeterActiveX activeX = null;
        if (conf.actx_meter_enabled) {
            activeX = MeterActiveX.getInstance();
            // Reinitialized on each pass so the meter reflects only the contexts seen in this
            // call.
            activeX.reinit();
        }
        if (pack.active_stat == null) {
            pack.active_stat = new short[5];
        }
        while (en.hasMoreElements()) {
            TraceContext ctx = en.nextElement();
            if (ctx == null) {
                continue;
            }
            // Closed contexts are handed to endAsync and skipped, so they add to no count.
            if (ctx.closed) {
                TraceContextManager.endAsync(ctx.txid);
                continue;
            }
            int elapsed = ctx.getElapsedTime();
            // Example: yellow 3000 ms and red 8000 ms with elapsed 5000 count into slice 1;
            // elapsed 8000 or more goes to slice 2.
            if (elapsed < ctx.trace_active_transaction_yellow_time)
                pack.active_tx_slice[0]++;
            else if (elapsed < ctx.trace_active_transaction_red_time)
                pack.active_tx_slice[1]++;
            else
                pack.active_tx_slice[2]++;
            pack.active_tx_count++;

            if (activeX != null) {
                activeX.addTx(ctx.mcaller_pcode, ctx.mcaller_okind, ctx.mcaller_oid);
                // An active HTTP call takes precedence over SQL. With slice metering, elapsed
                // minus the call start gives the time spent in the current call.
                int httpc_host_hash = ctx.httpc_host_hash;
                if (httpc_host_hash != 0) {
                    if (conf.actx_slice_meter_enabled)
                        activeX.addHttpc(httpc_host_hash, elapsed - ctx.httpc_stime);
                    else
                        activeX.addHttpc(httpc_host_hash);
                } else {
                    SqlStepX sql = ctx.sql;
                    if (sql != null) {
                        if (conf.actx_slice_meter_enabled)
                            activeX.addSql(sql.dbc, elapsed - sql.start_time);
                        else
                            activeX.addSql(sql.dbc);
                    }
                }
            }
            countingStatus(ctx, pack);

            // Needs a threshold of at least 1000 ms and elapsed strictly above it. An empty domain
            // set applies to every host.
            if (conf.auto_thread_kill_enabled && conf.auto_thread_kill_elapsed >= 1000 && conf.auto_thread_kill_elapsed < elapsed) {
                try {
                    if (conf.auto_thread_kill_domain.size() == 0 || conf.auto_thread_kill_domain.contains(ctx.http_host_hash)) {
                        // The flag is set before stop, so a context is stopped at most once, even
                        // when stop throws.
                        if (ctx.thread_auto_killed == false) {
                            ctx.thread_auto_killed = true;
                            ctx.thread.stop();
                            // A stop that fails, on a null thread too, goes to the catch below
                            // and sends no alert.
                            long thrid = ctx.thread == null ? 0 : ctx.thread.getId();
                            String tname = ctx.thread == null ? "unknown" : ctx.thread.getName();
                            String msg = "Auto thread killed" + " url=" + ctx.service_name + " thread=[" + thrid + "] " + tname + " elapsed=" + elapsed;
                            if (conf.auto_thread_kill_warning_enabled) {
                                Alert.autoThreadKill(ctx.service_name, thrid, tname, elapsed, msg);
                            }
                            Logger.info("THREAD-KILL", msg);
                        }
                    }
                } catch (Throwable t) {
                    Logger.println("THREAD-KILL", 10, "auto thread killed url=" + ctx.service_name, t);
                }
            }
            // Example: with timeout 60000, a context at exactly 60000 ms elapsed is ended.
            if (terminate != null && elapsed >= conf.tx_active_timeout) {
                terminate.add(ctx);
            }
            MeterUsers.addActive(ctx.wclientId);
        }

        if (terminate != null) {
            for (int i = 0; i < terminate.size(); i++) {
                TxTrace.endTx(terminate.get(i), VALVADEX_ERROR.lost_trace);
            }
        }

        // Only makes sure the singleton exists; nothing is passed to it here.
        if (conf.long_active_alert_limit > 0) {
            LongtimeActiveWarning.getInstance();
        }
        if (conf.too_many_actx_alert_enabled) {
            Alert.checkTooManyActiveTx(pack.active_tx_count);
        }

    }

    /**
     * Checks run in a fixed order (SQL, HTTP client, DB opening, socket connecting, otherwise
     * index 0), so each context adds to exactly one bucket.
     */
    private void countingStatus(TraceContext ctx, CounterPack1 pack) {
        if (ctx.sql != null) {
            pack.active_stat[1]++;
        } else if (ctx.active_httpc_hash != 0) {
            pack.active_stat[2]++;
        } else if (ctx.db_opening) {
            pack.active_stat[3]++;
        } else if (ctx.socket_connecting) {
            pack.active_stat[4]++;
        } else {
            pack.active_stat[0]++;
        }
    }
}
