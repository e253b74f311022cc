/*
 * Sends agent alerts as level-1 event packs.
 */
package valvadex.agent.trace;

import valvadex.agent.*;
import valvadex.agent.data.*;
import valvadex.lang.pack.*;

public class Alert {
    public static void autoThreadKill(String service, long thread, String thread_name, int elapsed, String msg) {
        alert("AUTO_THREAD_KILL", msg);
    }

    public static void checkTooManyActiveTx(int count) {
        // Fires on every call at or above the configured limit, 100 by default.
        if (count >= Configure.getInstance().too_many_actx_alert_limit)
            alert("TOO_MANY_ACTIVE_TX", "active=" + count);
    }

    public static void alert(String title, String message) {
        EventPack e = new EventPack();
        e.title = title;
        e.level = 1;
        e.message = message;
        DataPackSender.send(e);
    }
}
