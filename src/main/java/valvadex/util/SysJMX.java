/*
 * Reads process start time and PID from the runtime MXBean, taking the PID from the name's part
 * before the at sign.
 */
package valvadex.util;

import java.lang.management.*;

public class SysJMX {
    public static long getStartTime() { return ManagementFactory.getRuntimeMXBean().getStartTime(); }

    public static int getProcessPID() {
        return Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);
    }
}
