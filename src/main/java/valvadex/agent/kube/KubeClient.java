/*
 * Computes container CPU from cgroup files, reading the v2 layout when present and v1 otherwise.
 */
package valvadex.agent.kube;

import valvadex.util.*;

public class KubeClient {
    private static KubeClient instance = new KubeClient();
    private long usage, time;

    public static KubeClient getInstance() { return instance; }

    public float getCpu() {
        String v2 = read("cpu.stat");
        // v2 reports microseconds directly; the v1 counter is nanoseconds, hence the division by
        // 1000.
        long u = v2.contains("usage_usec") ? Long.parseLong(v2.replaceAll("(?s).*usage_usec (\\d+).*", "$1")) : Long.parseLong(read("cpuacct/cpuacct.usage").trim()) / 1000;
        String[] q = (read("cpu.max") + read("cpu/cpu.cfs_quota_us") + " " + read("cpu/cpu.cfs_period_us")).trim().split("\\s+");
        // Microseconds times 1e5 over elapsed nanoseconds is percent, divided by allowed cores;
        // e.g. 500000 µs over 1 s with quota 200000/100000 gives 25. The first call returns 0.
        float cpu = time == 0 ? 0 : (u - usage) * 1e5f / (System.nanoTime() - time) / (q[0].matches("max|-1") ? Runtime.getRuntime().availableProcessors() : Float.parseFloat(q[0]) / Float.parseFloat(q[1]));
        usage = u;
        time = System.nanoTime();
        return cpu;
    }

    private static String read(String file) { return SystemUtil.read("/sys/fs/cgroup/" + file); }
}
