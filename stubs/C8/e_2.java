// Stand-in for the serialization runtime's JSON array node, wrapping a kotlinx JsonArray.
package C8;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;

public final class e_2 extends m_2 implements Iterable<m_2> {
    private final List<m_2> items;

    public e_2(List<m_2> items) {
        super(unwrap(items));
        this.items = items;
    }

    private static JsonArray unwrap(List<m_2> items) {
        List<JsonElement> content = new ArrayList<>(items.size());
        for (m_2 item : items) {
            content.add(item.element);
        }
        return new JsonArray(content);
    }

    @Override
    public Iterator<m_2> iterator() {
        return items.iterator();
    }
}
