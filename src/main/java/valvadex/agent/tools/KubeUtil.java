package valvadex.agent.tools;

import java.util.regex.*;

import valvadex.util.*;

public class KubeUtil {
    public static String container_id;
    public static int container_key;

    static {
        Matcher m = Pattern.compile("[0-9a-f]{64}").matcher(SystemUtil.read("/proc/self/cgroup"));
        if (m.find())
            container_key = (container_id = m.group()).hashCode();
    }
}
