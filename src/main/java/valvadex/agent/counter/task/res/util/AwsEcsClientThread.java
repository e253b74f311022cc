package valvadex.agent.counter.task.res.util;

import java.net.URL;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import valvadex.agent.Logger;

/** Reads the container CPU of ECS every 5 s. */
public class AwsEcsClientThread extends TimerTask {
    private static AwsEcsClientThread instance;
    // Percent of one core, by ECS's formula.
    public volatile float cpu;

    public static synchronized AwsEcsClientThread getInstance() {
        if (instance == null)
            new Timer("AwsEcsClientThread", true).schedule(instance = new AwsEcsClientThread(), 0, 5000);
        return instance;
    }

    public void run() {
        try {
            String json = new Scanner(new URL(System.getenv("ECS_CONTAINER_METADATA_URI_V4") + "/stats").openStream()).useDelimiter("\\A").next();
            cpu = 100f * (value(json, "cpu_stats", "total_usage") - value(json, "precpu_stats", "total_usage"))
                    / (value(json, "cpu_stats", "system_cpu_usage") - value(json, "precpu_stats", "system_cpu_usage")) * value(json, "cpu_stats", "online_cpus");
        } catch (Exception e) {
            Logger.println("ECS", 60, "stats", e);
        }
    }

    // The key's first number after the object.
    private static long value(String json, String object, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":(\\d+)").matcher(json);
        m.find(json.indexOf("\"" + object + "\""));
        return Long.parseLong(m.group(1));
    }
}
