// Stand-in for a merged helper class: parses the cached entitlement mapping.
package android.support.v4.media.session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    /** Parses {productId: {"base_plan_id": String|null, "entitlements": [String]}}; strict rethrows a bad entry, otherwise it is skipped. */
    public static k6.d_2 p(JSONObject json, boolean strict) throws JSONException {
        Map<String, k6.c_2> mapping = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String productId = keys.next();
            try {
                JSONObject entry = json.getJSONObject(productId);
                String basePlanId = entry.isNull("base_plan_id") ? null : entry.getString("base_plan_id");
                JSONArray array = entry.getJSONArray("entitlements");
                List<String> entitlements = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    entitlements.add(array.getString(i));
                }
                mapping.put(productId, new k6.c_2(productId, basePlanId, entitlements));
            } catch (JSONException e) {
                if (strict) {
                    throw e;
                }
            }
        }
        return new k6.d_2(mapping);
    }
}
