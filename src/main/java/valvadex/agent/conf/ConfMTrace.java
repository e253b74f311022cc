package valvadex.agent.conf;

/** Multi-trace spec. */
public class ConfMTrace {
    public static String mtrace_spec = "";
    public static int mtrace_spec_hash;
}
