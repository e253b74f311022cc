/*
 * Writes each pack as one text line to the collector over a socket opened on first use.
 */
package valvadex.agent.net;

import java.io.*;
import java.net.*;

import valvadex.agent.*;
import valvadex.lang.pack.*;

public class TcpSession {
    public static long last_connected_time;
    private static Socket socket;

    public static synchronized void send(Pack pack) {
        try {
            if (socket == null) {
                socket = new Socket(Configure.getInstance().server_host, Configure.getInstance().server_port);
                last_connected_time = System.currentTimeMillis();
            }
            socket.getOutputStream().write((pack + "\n").getBytes());
        } catch (IOException e) {
            Logger.println("TcpSession", 30, "collector", e);
            try (Socket s = socket) {
                socket = null;
            } catch (IOException x) {
            }
        }
    }
}
