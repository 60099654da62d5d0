// Stand-in for the Flutter standard message codec: values travel as UTF-8 JSON text in a direct buffer.
package codecs

import channels.MessageCodec
import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Unlike Flutter's binary codec, it rejects NaN, infinities, non-String map keys and any type
 * beyond null, Boolean, Int, Long, Double, String, List and Map, and a Long within Int range
 * decodes as an Int.
 */
class StandardCodec private constructor() : MessageCodec {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) {
            return null
        }
        val bytes = StringBuilder().also { write(it, message) }.toString().toByteArray(Charsets.UTF_8)
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.flip() }
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) {
            return null
        }
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        return unwrap(JSONTokener(String(bytes, Charsets.UTF_8)).nextValue())
    }

    private fun write(out: StringBuilder, value: Any?) {
        when (value) {
            null -> out.append("null")
            is Boolean, is Int, is Long -> out.append(value)
            is Double -> {
                require(value.isFinite()) { "Unsupported value: $value" }
                out.append(value)
            }
            is String -> out.append(JSONObject.quote(value))
            is List<*> -> {
                out.append('[')
                value.forEachIndexed { i, item ->
                    if (i > 0) out.append(',')
                    write(out, item)
                }
                out.append(']')
            }
            is Map<*, *> -> {
                out.append('{')
                var first = true
                for ((key, item) in value) {
                    require(key is String) { "Unsupported key: $key" }
                    if (!first) out.append(',')
                    first = false
                    out.append(JSONObject.quote(key)).append(':')
                    write(out, item)
                }
                out.append('}')
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    private fun unwrap(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
        is JSONObject -> value.keys().asSequence().associateWith { unwrap(value.get(it)) }
        else -> value
    }

    companion object {
        @JvmField
        val INSTANCE = StandardCodec()
    }
}
