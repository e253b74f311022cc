package valvadex.agent.counter.meter;

import java.util.*;

/** Active {count, elapsed sum} by caller, host, db. */
public class MeterActiveX {
    private static MeterActiveX instance = new MeterActiveX();

    public static MeterActiveX getInstance() {
        return instance;
    }

    public Map<Object, int[]> tx = new HashMap<>();
    public Map<Object, int[]> httpc = new HashMap<>();
    public Map<Object, int[]> sql = new HashMap<>();

    public synchronized void reinit() {
        tx.clear();
        httpc.clear();
        sql.clear();
    }

    public void addTx(long pcode, int okind, int oid) {
        add(tx, pcode + ":" + okind + ":" + oid, 0);
    }

    public void addHttpc(int host) {
        add(httpc, host, 0);
    }

    public void addHttpc(int host, int elapsed) {
        add(httpc, host, elapsed);
    }

    public void addSql(int dbc) {
        add(sql, dbc, 0);
    }

    public void addSql(int dbc, int elapsed) {
        add(sql, dbc, elapsed);
    }

    private synchronized void add(Map<Object, int[]> m, Object key, int elapsed) {
        int[] v = m.computeIfAbsent(key, k -> new int[2]);
        v[0]++;
        v[1] += elapsed;
    }
}
