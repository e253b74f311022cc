package valvadex.agent.conf;

/** Agent tags (key:value,...). */
public class ConfAgentTags {
    public static boolean kic_enabled;
    public static String tags = "";
}
