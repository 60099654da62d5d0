// Stand-in for the Kotlin collections helper sortedWith.
package Q7;

import java.util.Comparator;
import java.util.List;

public final class j {
    public static <T> List<T> C0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(items, comparator);
    }
}
