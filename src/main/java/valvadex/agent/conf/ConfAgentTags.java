/*
 * Tag settings that Configure's reload fills from keys named like these fields.
 */
package valvadex.agent.conf;

public class ConfAgentTags {
    public static boolean kic_enabled;
    public static String tags = "";
}
