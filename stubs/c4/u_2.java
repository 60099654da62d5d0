// Stand-in for merged runtime helpers: null-safe comparison, purchase result name.
package c4;

public final class u_2 {
    /** Nulls order first. */
    @SuppressWarnings("unchecked")
    public static int l(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    public static String c0(E6.RedemptionResult result) {
        return hybrid.common.util.HybridUtilsKt.resultName(result);
    }
}
