// Stand-in for the serialization runtime's JSON element tree: a thin wrapper over a kotlinx JsonElement.
package C8;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public class m_2 {
    public final JsonElement element;

    public m_2(JsonElement element) {
        this.element = element;
    }

    public static m_2 of(JsonElement element) {
        if (element instanceof JsonObject) {
            Map<String, m_2> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), of(entry.getValue()));
            }
            return new A_2(map);
        }
        if (element instanceof JsonArray) {
            List<m_2> items = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                items.add(of(item));
            }
            return new e_2(items);
        }
        return new m_2(element);
    }
}
