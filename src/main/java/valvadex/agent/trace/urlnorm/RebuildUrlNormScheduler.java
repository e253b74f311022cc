package valvadex.agent.trace.urlnorm;

import java.util.*;

import valvadex.agent.Configure;

/** URL patterns (/user/{id}) for service names. */
public class RebuildUrlNormScheduler {
    private static String urls = "";
    private static volatile List<String> patterns = new ArrayList<>();

    public static void checkBuildScanOrReset() {
        if (urls.equals(Configure.getInstance().trace_normalize_urls))
            return;
        urls = Configure.getInstance().trace_normalize_urls;
        List<String> list = new ArrayList<>();
        for (String u : urls.split(","))
            if (!u.trim().isEmpty())
                list.add(u.trim());
        patterns = list;
    }

    public static String normalize(String url) {
        for (String p : patterns)
            if (url.matches(p.replaceAll("\\{[^/]*\\}", "[^/]+")))
                return p;
        return url;
    }
}
