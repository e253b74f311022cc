package valvadex.agent;

import java.net.*;
import java.nio.ByteBuffer;
import java.util.Collections;

import valvadex.util.SysJMX;

/** This agent's host, name, hash and IP. */
public class SecurityMaster {
    private static SecurityMaster instance = new SecurityMaster();

    public static SecurityMaster getInstance() {
        return instance;
    }

    public String HOST;
    public String ONAME;
    public int OID;
    public int IP;

    private SecurityMaster() {
        try {
            HOST = InetAddress.getLocalHost().getHostName();
            // Loopback only when there is no other.
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(n.getInetAddresses()))
                    if (a instanceof Inet4Address && (IP == 0 || !a.isLoopbackAddress()))
                        IP = ByteBuffer.wrap(a.getAddress()).getInt();
        } catch (Exception e) {
            Logger.println("SecurityMaster", e.toString());
        }
        ONAME = HOST + "-" + SysJMX.getProcessPID();
        OID = ONAME.hashCode();
    }
}
