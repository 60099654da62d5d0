/*
 * Turns a JSON response into a RemoteConfig and back. deserialize keeps only the top-level entries
 * whose values are objects, in document order, and each one becomes a section of topic parts.
 * serialize writes the sections back as nested objects. Both directions work only with JSON
 * decoders and encoders.
 */
package remoteconfig

import backend.PayloadDecodeException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject

/**
 * Reads a response object whose object-valued entries are sections; other entries are ignored.
 */
object RemoteConfigSerializer : KSerializer<RemoteConfig> {
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): RemoteConfig {
        val input = decoder as? JsonDecoder ?: throw SerializationException("RemoteConfig can only be read from JSON")
        val root = input.decodeJsonElement() as? JsonObject
            ?: throw PayloadDecodeException("Remote config response is not a JSON object", null)
        val sections = LinkedHashMap<String, Map<String, kotlinx.serialization.json.JsonElement>>()
        // Example: {"ui":{"a":1},"v":3} yields one section, ui, and the number entry is dropped.
        root.forEach { (name, value) -> if (value is JsonObject) sections[name] = value }
        return RemoteConfig(sections)
    }

    override fun serialize(encoder: Encoder, value: RemoteConfig) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("RemoteConfig can only be written as JSON")
        output.encodeJsonElement(JsonObject(value.sections.mapValues { JsonObject(it.value) }))
    }
}
