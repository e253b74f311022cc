/*
 * Log-watch settings that Configure fills by reflection and WatchLogManager reads.
 */
package valvadex.agent.conf;

public class ConfLogSink {
    public static boolean watchlog_enabled;
    public static String watchlog_files = "";
}
