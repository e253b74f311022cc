package valvadex.lang.pack;

import java.util.*;

/** Values by name. */
public class ParamPack extends Pack {
    public String id;
    public Map<String, Object> map = new LinkedHashMap<>();

    public ParamPack(String id) {
        this.id = id;
    }

    public ParamPack put(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
