/*
 * Turns a BackendEvent into one JSON line and back. The ad and feature stores use the same encode
 * and decode pair, and the paywall store reuses the feature encoder.
 */
package g6

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import results.BackendEvent

/** Encoders and decoders of the ad and feature event stores: one JSON object per line. */
object EventLines {
    @JvmField val adEncoder: (Any?) -> String? = ::encode
    @JvmField val adDecoder: (Any?) -> Any? = ::decode
    @JvmField val featureEncoder: (Any?) -> String? = ::encode
    @JvmField val featureDecoder: (Any?) -> Any? = ::decode

    private fun encode(event: Any?): String? {
        event as BackendEvent
        return JSONObject().put("name", event.name).put("properties", JSONObject(event.properties)).toString()
    }

    /**
     * A line that is not valid JSON or has no name field yields null instead of throwing.
     */
    private fun decode(line: Any?): Any? = try {
        val json = JSONObject(line as String)
        // A missing properties object makes optJSONObject return null, which toMap turns into an
        // empty map.
        BackendEvent(json.getString("name"), toMap(json.optJSONObject("properties")))
    } catch (e: JSONException) {
        null
    }

    @JvmStatic
    fun toMap(json: JSONObject?): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        json?.keys()?.forEach { map[it] = unwrap(json.get(it)) }
        return map
    }

    /**
     * Converts nested org.json values to Kotlin maps and lists, with JSONObject.NULL becoming
     * null; for example {"a":[1,null]} becomes a=[1, null].
     */
    private fun unwrap(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> List(value.length()) { unwrap(value.get(it)) }
        else -> value
    }
}

/** Encoder of the paywall event store. */
object PaywallEventLines {
    @JvmField val encoder: (Any?) -> String? = EventLines.featureEncoder
}
