/*
 * Static settings that choose the CPU collector.
 */
package valvadex.agent.conf;

import java.io.*;
import java.util.*;

public class ConfSysMon {
    public static boolean aws_ecs_enabled, oshi_disk_enabled;
    public static String oshi_disk_path = "/", sysmon_type = "";

    public static byte findType() {
        // Codes are list position plus three, e.g. "shell" gives 6; the ECS flag wins over any
        // name, and an unknown name gives 2, which falls through to Kubernetes (3), /proc/stat (4)
        // or 5.
        int named = Arrays.asList("kube", "linux", "jmx", "shell", "sigar", "oshi").indexOf(sysmon_type) + 3;
        return (byte) (aws_ecs_enabled ? 2 : named > 2 ? named : System.getenv("KUBERNETES_SERVICE_HOST") != null ? 3 : new File("/proc/stat").canRead() ? 4 : 5);
    }
}
