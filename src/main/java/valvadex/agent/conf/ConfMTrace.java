/*
 * Holds the mtrace spec, whose hash Configure recomputes after each reload.
 */
package valvadex.agent.conf;

public class ConfMTrace {
    public static String mtrace_spec = "";
    public static int mtrace_spec_hash;
}
