package remoteconfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class JsonKeySorter {
    /** Recursively rebuilds the element with every object's entries in sorted order. */
    public static C8.m_2 sortKeys(C8.m_2 element) {
        // An element that is not a C8.A_2 goes down this branch.
        if (!(element instanceof C8.A_2)) {
            // Iterable elements are rebuilt item by item; anything else is returned unchanged.
            if (element instanceof C8.e_2) {
                Iterable items = (Iterable) element;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (C8.m_2 item : (Iterable<C8.m_2>) items) {
                    list.add(sortKeys(item));
                }
                return new C8.e_2(list);
            }
            return element;
        }
        // Entries are ordered by the comparator before being copied.
        Iterable entries = CollectionsKt.sortedWith(((C8.A_2) element).a.entrySet(), new J1.g_2(5));
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        // The capacity never goes below 16.
        if (capacity < 16) {
            capacity = 16;
        }

        // LinkedHashMap keeps insertion order, so the sorted order survives.
        Map map = new LinkedHashMap<>(capacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            Object key = entry.getKey();
            C8.m_2 value = (C8.m_2) entry.getValue();
            map.put(key, sortKeys(value));
        }

        return new C8.A_2(map);
    }

    public final x8.a_2 serializer() {
        return SortedConfigSerializer.INSTANCE;
    }
}
