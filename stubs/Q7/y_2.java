// Stand-in for the Kotlin map helpers mapCapacity and mapOf(pairs).
package Q7;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;

public final class y_2 {
    public static int M(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> O(Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>(M(pairs.length));
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
