/*
 * Takes the first 64-hex-digit id in /proc/self/cgroup as container id and its hash as key.
 */
package valvadex.agent.tools;

import valvadex.util.*;

public class KubeUtil {
    public static String container_id = SystemUtil.read("/proc/self/cgroup").replaceAll("(?s).*?([0-9a-f]{64}).*|.*", "$1");
    public static int container_key = container_id.hashCode();
}
