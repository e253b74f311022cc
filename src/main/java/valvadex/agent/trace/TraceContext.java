/*
 * Mutable state of one traced transaction, shared by the traced thread and monitor timers.
 */
package valvadex.agent.trace;

import valvadex.agent.*;
import valvadex.lang.step.*;

public class TraceContext {
    /**
     * Volatile so a close made on one thread is seen by the others.
     */
    public volatile boolean closed;
    public long txid, start_time = System.currentTimeMillis(), mcaller_pcode, wclientId;
    /**
     * The thread that creates the context, and its creation time as start_time.
     */
    public Thread thread = Thread.currentThread();
    public String service_name;
    public int http_host_hash, mcaller_okind, mcaller_oid, httpc_host_hash, httpc_stime, active_httpc_hash;
    /**
     * Thresholds are copied at creation, so config changes reach only later contexts.
     */
    public int trace_active_transaction_yellow_time = Configure.getInstance().trace_active_transaction_yellow_time;
    public int trace_active_transaction_red_time = Configure.getInstance().trace_active_transaction_red_time;
    public SqlStepX sql;
    public boolean db_opening, socket_connecting, thread_auto_killed;

    public int getElapsedTime() { return (int) (System.currentTimeMillis() - start_time); }
}
