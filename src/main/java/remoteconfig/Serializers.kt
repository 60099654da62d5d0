/*
 * Serializers for the remote-config types. The two object serializers delegate to
 * CachedConfig.serializer() and ConfigState.serializer(), giving them stable names for callers
 * such as ConfigCacheStore. SortedConfigSerializer runs any JSON element through JsonKeySorter in
 * both directions, so key order never depends on input order.
 */
package remoteconfig

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

object ConfigRecordSerializerImpl : KSerializer<CachedConfig> by CachedConfig.serializer()

object SecondaryConfigSerializer : KSerializer<ConfigState> by ConfigState.serializer()

/**
 * Canonical JSON: every object's keys are sorted on the way in and on the way out.
 */
object SortedConfigSerializer : KSerializer<JsonElement> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): JsonElement {
        // Only JSON formats are accepted, because sorting works on a JsonElement tree.
        val input = decoder as? JsonDecoder ?: throw SerializationException("Sorted config can only be read from JSON")
        return JsonKeySorter.sortKeys(input.decodeJsonElement())
    }

    override fun serialize(encoder: Encoder, value: JsonElement) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("Sorted config can only be written as JSON")
        output.encodeJsonElement(JsonKeySorter.sortKeys(value))
    }
}
