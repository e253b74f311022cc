/*
 * Polls the ECS task metadata stats endpoint every five seconds on a daemon timer and publishes a
 * CPU percent in a volatile field for the counter task.
 */
package valvadex.agent.counter.task.res.util;

import java.net.*;
import java.util.*;

import valvadex.agent.*;

public class AwsEcsClientThread extends TimerTask {
    private static AwsEcsClientThread instance = new AwsEcsClientThread();
    public volatile float cpu;

    public static AwsEcsClientThread getInstance() { return instance; }
    private AwsEcsClientThread() { new Timer(true).schedule(this, 0, 5000); }

    public void run() {
        try {
            String[] stats = new Scanner(new URL(System.getenv("ECS_CONTAINER_METADATA_URI_V4") + "/stats").openStream()).useDelimiter("\\A").next().split("\"precpu_stats\"");
            // Text before the precpu_stats key is read as current figures and text after it as
            // previous; e.g. a usage delta of 2e8 over a system delta of 4e9 with 4 CPUs gives 20.
            cpu = 100f * (value(stats[0], "total_usage") - value(stats[1], "total_usage")) / (value(stats[0], "system_cpu_usage") - value(stats[1], "system_cpu_usage")) * value(stats[0], "online_cpus");
        } catch (Exception e) {
            // On failure the previous value stays.
            Logger.println("ECS", 60, "stats", e);
        }
    }

    /**
     * Returns the first number following the quoted key.
     */
    private static long value(String json, String key) { return Long.parseLong(json.replaceAll("(?s).*?\"" + key + "\":(\\d+).*", "$1")); }
}
