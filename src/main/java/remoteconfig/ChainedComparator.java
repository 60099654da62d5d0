/*
 * Comparator that orders by keyComparator first and falls back to ConfigItem id only on a tie.
 */
package remoteconfig;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final J1.g_2 keyComparator;

    public ChainedComparator(J1.g_2 comparator) {
        this.keyComparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int compare = this.keyComparator.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        // Reached only on a tie; both arguments are cast to ConfigItem, so other types throw
        // ClassCastException.
        return c4.u_2.l(((ConfigItem) first).id, ((ConfigItem) second).id);
    }
}
