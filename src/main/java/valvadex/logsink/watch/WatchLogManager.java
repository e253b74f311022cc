/*
 * Every two seconds, when enabled, rereads each listed file and sends lines added since the last
 * look, one pack per line.
 */
package valvadex.logsink.watch;

import java.util.*;

import valvadex.agent.conf.*;
import valvadex.agent.data.*;
import valvadex.lang.pack.*;
import valvadex.util.*;

public class WatchLogManager extends TimerTask {
    private static WatchLogManager instance = new WatchLogManager();
    private Map<String, Integer> seen = new HashMap<>();

    public static WatchLogManager getInstance() { return instance; }
    private WatchLogManager() { new Timer(true).schedule(this, 0, 2000); }

    public void run() {
        for (String name : ConfLogSink.watchlog_enabled ? ConfLogSink.watchlog_files.split(" *, *") : new String[0]) {
            String[] lines = SystemUtil.read(name).split("\n");
            // A newly seen file sends nothing; e.g. 10 lines last time and 13 now sends the last
            // three, and a shrunk file sends nothing until it grows past its new count.
            for (int i = seen.getOrDefault(name, lines.length); i < lines.length; i++)
                DataPackSender.send(new ParamPack("watchlog").put("file", name).put("line", lines[i]));
            seen.put(name, lines.length);
        }
    }
}
