package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map helpers for Java 8, where java.util.Map.ofEntries is missing.
 */
public class MapUtil {
    // Builds a map holding the given entries in their order; a later entry replaces an earlier one
    // with the same key.
    @SafeVarargs
    public static <K, V> Map<K, V> ofEntries(Map.Entry<? extends K, ? extends V>... entries) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Map.Entry<? extends K, ? extends V> entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
