package valvadex.logsink.watch;

import java.io.*;
import java.util.*;

import valvadex.agent.Logger;
import valvadex.agent.conf.ConfLogSink;
import valvadex.agent.data.DataPackSender;
import valvadex.lang.pack.ParamPack;

public class WatchLogManager extends TimerTask {
    private static WatchLogManager instance;
    private Map<String, Long> offsets = new HashMap<>();

    public static synchronized WatchLogManager getInstance() {
        if (instance == null)
            new Timer(true).schedule(instance = new WatchLogManager(), 0, 2000);
        return instance;
    }

    public void run() {
        if (!ConfLogSink.watchlog_enabled)
            return;
        for (String name : ConfLogSink.watchlog_files.split(",")) {
            // A file is read from its end when first seen, from its start when it shrank.
            try (RandomAccessFile in = new RandomAccessFile(name, "r")) {
                in.seek(Math.min(offsets.getOrDefault(name, in.length()), in.length()));
                for (String line; (line = in.readLine()) != null;)
                    DataPackSender.send(new ParamPack("watchlog").put("file", name).put("line", line));
                offsets.put(name, in.getFilePointer());
            } catch (IOException e) {
                Logger.println(name, 600, "watchlog", e);
            }
        }
    }
}
