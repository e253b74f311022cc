/*
 * Base pack with a timestamp; toString renders the class name and each public field as name=value.
 */
package valvadex.lang.pack;

import java.lang.reflect.*;
import java.util.*;

public class Pack {
    public long time;

    public String toString() {
        String s = getClass().getSimpleName();
        for (Field f : getClass().getFields()) {
            try {
                Object v = f.get(this);
                s += " " + f.getName() + "=" + (v instanceof short[] ? Arrays.toString((short[]) v) : v);
            } catch (IllegalAccessException e) {
            }
        }
        // Escaping newlines keeps each pack on one line, as TcpSession frames packs by line.
        return s.replace("\n", "\\n");
    }
}
