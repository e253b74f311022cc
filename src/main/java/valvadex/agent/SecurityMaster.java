/*
 * Computes this process's identity once at class load: host name, address as an int, an agent name
 * of host and PID, and that name's hash.
 */
package valvadex.agent;

import java.net.*;
import java.nio.*;

import valvadex.util.*;

public class SecurityMaster {
    private static SecurityMaster instance = new SecurityMaster();
    public String HOST, ONAME;
    public int OID, IP;

    public static SecurityMaster getInstance() { return instance; }

    private SecurityMaster() {
        try {
            InetAddress a = InetAddress.getLocalHost();
            HOST = a.getHostName();
            // Reads the first four address bytes as a big-endian int.
            IP = ByteBuffer.wrap(a.getAddress()).getInt();
        } catch (Exception e) {
        }
        ONAME = HOST + "-" + SysJMX.getProcessPID();
        OID = ONAME.hashCode();
    }
}
