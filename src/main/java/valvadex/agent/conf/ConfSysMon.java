package valvadex.agent.conf;

import java.io.File;
import java.util.Arrays;

public class ConfSysMon {
    public static boolean aws_ecs_enabled, oshi_disk_enabled;
    public static String oshi_disk_path = "/", sysmon_type = "";

    public static byte findType() {
        // ECS, else the type named (3 to 8), else as detected.
        int named = Arrays.asList("kube", "linux", "jmx", "shell", "sigar", "oshi").indexOf(sysmon_type) + 3;
        if (aws_ecs_enabled)
            return 2;
        if (named > 2)
            return (byte) named;
        if (System.getenv("KUBERNETES_SERVICE_HOST") != null)
            return 3;
        return (byte) (new File("/proc/stat").canRead() ? 4 : 5);
    }
}
