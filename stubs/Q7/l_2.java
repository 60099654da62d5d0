// Stand-in for the Kotlin collections helper collectionSizeOrDefault.
package Q7;

import java.util.Collection;

public final class l_2 {
    public static int o0(Iterable<?> items, int fallback) {
        return items instanceof Collection ? ((Collection<?>) items).size() : fallback;
    }
}
