package L6

import g6.EventLines
import org.json.JSONObject

/** A paywall event read back from its store. */
data class PaywallEvent(val a: String, val b: Map<String, Any?>) {
    companion object {
        fun fromString(value: String): PaywallEvent {
            val json = JSONObject(value)
            return PaywallEvent(json.getString("name"), EventLines.toMap(json.optJSONObject("properties")))
        }
    }
}
