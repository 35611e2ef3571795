package unnamed;

import java.util.Map;

public class MapFactory {
    // The arguments are ignored; the map is always built from no entries.
    public static Map createEmptyMap(Object first, Object second, Object third, Object fourth){
        return MapUtil.ofEntries(new Map.Entry[] {});
    }
}
