package valvadex.agent.conf;

/** Watched log files. */
public class ConfLogSink {
    public static boolean watchlog_enabled;
    public static String watchlog_files = "";
}
