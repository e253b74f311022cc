package valvadex.agent.trace;

import valvadex.agent.Configure;
import valvadex.lang.step.SqlStepX;

/** An active transaction; step times are ms from its start. */
public class TraceContext {
    public volatile boolean closed;
    public long txid;
    public long start_time = System.currentTimeMillis();
    public Thread thread = Thread.currentThread();
    public String service_name;
    public int http_host_hash;
    public int trace_active_transaction_yellow_time = Configure.getInstance().trace_active_transaction_yellow_time;
    public int trace_active_transaction_red_time = Configure.getInstance().trace_active_transaction_red_time;
    public long mcaller_pcode;
    public int mcaller_okind;
    public int mcaller_oid;
    public int httpc_host_hash;
    public int httpc_stime;
    public int active_httpc_hash;
    public SqlStepX sql;
    public boolean db_opening;
    public boolean socket_connecting;
    public boolean thread_auto_killed;
    public long wclientId;

    public int getElapsedTime() {
        return (int) (System.currentTimeMillis() - start_time);
    }
}
