// Stand-in for a group of compiled comparator lambdas; kind 5 orders map entries by key.
package J1;

import java.util.Comparator;
import java.util.Map;

public final class g_2 implements Comparator<Object> {
    public g_2(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return c4.u_2.l((Comparable) ((Map.Entry) a).getKey(), (Comparable) ((Map.Entry) b).getKey());
    }
}
