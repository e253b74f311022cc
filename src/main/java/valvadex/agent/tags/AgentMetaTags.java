/*
 * Sends ConfAgentTags as key/value pairs when the setting changes; e.g. "env: prod, zone:a:1"
 * gives env=prod and zone=a:1, and items without a colon are skipped.
 */
package valvadex.agent.tags;

import valvadex.agent.conf.*;
import valvadex.agent.data.*;
import valvadex.lang.pack.*;

public class AgentMetaTags {
    private static String sent;

    public static void sendTags() {
        if (ConfAgentTags.tags.equals(sent))
            return;
        sent = ConfAgentTags.tags;
        ParamPack p = new ParamPack("tags");
        for (String tag : sent.split(","))
            if (tag.contains(":"))
                p.put(tag.split(":")[0].trim(), tag.split(":", 2)[1].trim());
        DataPackSender.send(p);
    }
}
