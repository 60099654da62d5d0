// Stand-in for the serialization runtime's JSON object node, wrapping a kotlinx JsonObject.
package C8;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public final class A_2 extends m_2 {
    public final Map<String, m_2> a;

    public A_2(Map<String, m_2> a) {
        super(unwrap(a));
        this.a = a;
    }

    private static JsonObject unwrap(Map<String, m_2> map) {
        Map<String, JsonElement> content = new LinkedHashMap<>();
        for (Map.Entry<String, m_2> entry : map.entrySet()) {
            content.put(entry.getKey(), entry.getValue().element);
        }
        return new JsonObject(content);
    }
}
