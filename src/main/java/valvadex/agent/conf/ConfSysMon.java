package valvadex.agent.conf;

import java.io.File;
import java.util.Arrays;

/** System CPU collector settings. */
public class ConfSysMon {
    public static boolean aws_ecs_enabled;
    public static boolean oshi_disk_enabled;
    public static String oshi_disk_path = "/";
    public static String sysmon_type = "";

    public static byte findType() {
        // Types 3 to 8 by name.
        int i = Arrays.asList("kube", "linux", "jmx", "shell", "sigar", "oshi").indexOf(sysmon_type);
        if (aws_ecs_enabled)
            return 2;
        if (i >= 0)
            return (byte) (i + 3);
        if (System.getenv("KUBERNETES_SERVICE_HOST") != null)
            return 3;
        return (byte) (new File("/proc/stat").canRead() ? 4 : 5);
    }
}
