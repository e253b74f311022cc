package valvadex.agent.conf;

/** Trace format versions. */
public class ConfVersion {
    public static int trace_httpc_version;
}
