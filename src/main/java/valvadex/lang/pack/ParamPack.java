/*
 * Named pack of ordered key/value pairs; put overwrites a repeated key and returns the pack for
 * chaining.
 */
package valvadex.lang.pack;

import java.util.*;

public class ParamPack extends Pack {
    public String id;
    public Map<String, Object> map = new LinkedHashMap<>();

    public ParamPack(String id) { this.id = id; }

    public ParamPack put(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
