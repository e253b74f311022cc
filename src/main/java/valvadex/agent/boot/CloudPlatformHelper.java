/*
 * Guesses the cloud from environment variable names plus the DMI vendor file, checking AWS
 * markers, then Google, then Microsoft, and stores null when none match.
 */
package valvadex.agent.boot;

import valvadex.lang.pack.*;
import valvadex.util.*;

public class CloudPlatformHelper {
    public static boolean HAS_CHECKED;

    public static void update(ParamPack info) {
        String hints = System.getenv().keySet() + SystemUtil.read("/sys/class/dmi/id/sys_vendor");
        info.put("cloud", hints.matches("(?s).*(AWS_|ECS_|Amazon).*") ? "aws" : hints.contains("Google") ? "gcp" : hints.contains("Microsoft") ? "azure" : null);
        HAS_CHECKED = true;
    }
}
