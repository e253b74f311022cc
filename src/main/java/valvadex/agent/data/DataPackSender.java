/*
 * Stamps packs with no time using the current time and hands them to TcpSession.
 */
package valvadex.agent.data;

import valvadex.agent.net.*;
import valvadex.lang.pack.*;

public class DataPackSender {
    public static void send(Pack pack) {
        if (pack.time == 0)
            pack.time = System.currentTimeMillis();
        TcpSession.send(pack);
    }

    public static void sendBoot(ParamPack info) { send(info); }
}
