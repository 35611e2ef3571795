package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public class MapFactory {
    // Builds the map of the two pairs: first to second, third to fourth.
    public static Map createEmptyMap(Object first, Object second, Object third, Object fourth){
        return MapUtil.ofEntries(new AbstractMap.SimpleEntry<>(first, second), new AbstractMap.SimpleEntry<>(third, fourth));
    }
}
