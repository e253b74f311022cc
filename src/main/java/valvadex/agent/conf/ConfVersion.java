/*
 * HTTP-client trace version, set by Configure from the matching property key.
 */
package valvadex.agent.conf;

public class ConfVersion {
    public static int trace_httpc_version;
}
