package valvadex.util;

import java.lang.management.ManagementFactory;

/** JVM facts. */
public class SysJMX {
    public static long getStartTime() {
        return ManagementFactory.getRuntimeMXBean().getStartTime();
    }

    public static int getProcessPID() {
        // "pid@host"
        return Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);
    }
}
