/*
 * Collapses concrete URLs to the configured comma-separated patterns.
 */
package valvadex.agent.trace.urlnorm;

import valvadex.agent.*;

public class RebuildUrlNormScheduler {
    private static String urls = "";
    private static volatile String[] patterns = {};

    public static void checkBuildScanOrReset() {
        if (urls.equals(Configure.getInstance().trace_normalize_urls))
            return;
        urls = Configure.getInstance().trace_normalize_urls;
        // Rebuilt only when the setting string changes.
        patterns = urls.trim().split("\\s*,\\s*");
    }

    public static String normalize(String url) {
        for (String p : patterns)
            if (url.matches(p.replaceAll("\\{[^/]*\\}", "[^/]+")))
                return p;
        return url;
    }
}
