/*
 * Rebuilds a JSON tree so that each object lists its entries in the order given by the comparator
 * J1.g_2(5). It recurses through nested objects and arrays, and it also exposes
 * SortedConfigSerializer.
 */
package remoteconfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public final class JsonKeySorter {
    /** Recursively rebuilds the element with every object's entries in sorted order. */
    public static JsonElement sortKeys(JsonElement element) {
        // An element that is not a JsonObject goes down this branch.
        if (!(element instanceof JsonObject)) {
            // Arrays keep their element order; only objects inside them are reordered.
            if (element instanceof JsonArray) {
                Iterable items = (Iterable) element;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (JsonElement item : (Iterable<JsonElement>) items) {
                    list.add(sortKeys(item));
                }
                return new JsonArray(list);
            }
            // Any other element is returned as the same instance.
            return element;
        }
        Iterable entries = CollectionsKt.sortedWith(((JsonObject) element).entrySet(), new J1.g_2(5));
        // mapCapacity turns the entry count into a map capacity, and anything below 16 is raised
        // to 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        if (capacity < 16) {
            capacity = 16;
        }

        // LinkedHashMap keeps insertion order, so the sorted order survives into the new
        // JsonObject.
        Map map = new LinkedHashMap<>(capacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            Object key = entry.getKey();
            JsonElement value = (JsonElement) entry.getValue();
            map.put(key, sortKeys(value));
        }

        return new JsonObject(map);
    }

    public final KSerializer serializer() {
        return SortedConfigSerializer.INSTANCE;
    }
}
