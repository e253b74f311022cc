package valvadex.agent.kube;

import valvadex.util.SystemUtil;

public class KubeClient {
    private static KubeClient instance = new KubeClient();
    private long usage = usage();
    private long time = System.nanoTime();

    public static KubeClient getInstance() { return instance; }

    public synchronized float getCpu() {
        long u = usage(), t = System.nanoTime();
        // The limit in cores: quota over period (v2 cpu.max, else v1), else all cores.
        String[] q = (read("cpu.max") + read("cpu/cpu.cfs_quota_us") + " " + read("cpu/cpu.cfs_period_us")).trim().split("\\s+");
        float cpu = (u - usage) * 1e5f / (t - time) / (q[0].matches("max|-1|") ? Runtime.getRuntime().availableProcessors() : Float.parseFloat(q[0]) / Float.parseFloat(q[1]));
        usage = u;
        time = t;
        return cpu;
    }

    // Microseconds, of v2 cpu.stat, else of v1 cpuacct.usage (ns).
    private static long usage() {
        String v2 = read("cpu.stat");
        return v2.contains("usage_usec") ? Long.parseLong(v2.replaceAll("(?s).*usage_usec (\\d+).*", "$1")) : Long.parseLong(read("cpuacct/cpuacct.usage").trim()) / 1000;
    }

    private static String read(String file) { return SystemUtil.read("/sys/fs/cgroup/" + file); }
}
