/*
 * Tallies events per kind and id as a count and a summed elapsed time, until reinit clears them.
 */
package valvadex.agent.counter.meter;

import java.util.*;

public class MeterActiveX {
    private static MeterActiveX instance = new MeterActiveX();
    public Map<String, int[]> stat = new HashMap<>();

    public static MeterActiveX getInstance() { return instance; }
    public void reinit() { stat.clear(); }
    public void addTx(long pcode, int okind, int oid) { add("tx:" + pcode + ":" + okind + ":" + oid, 0); }
    public void addHttpc(int host) { add("httpc:" + host, 0); }
    public void addHttpc(int host, int elapsed) { add("httpc:" + host, elapsed); }
    public void addSql(int dbc) { add("sql:" + dbc, 0); }
    public void addSql(int dbc, int elapsed) { add("sql:" + dbc, elapsed); }

    /**
     * Keys combine kind and id, e.g. addSql(7, 30) then addSql(7, 20) leave "sql:7" at {2, 50};
     * overloads without elapsed only count.
     */
    private void add(String key, int elapsed) {
        int[] v = stat.computeIfAbsent(key, k -> new int[2]);
        v[0]++;
        v[1] += elapsed;
    }
}
