// Stand-in for the serialization runtime's Json facade: decodes through a kotlinx Json.
package C8

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class c_2(private val json: Json) {
    fun <T> b(string: String, deserializer: DeserializationStrategy<T>): T =
        try {
            json.decodeFromString(deserializer, string)
        } catch (e: x8.e_2) {
            throw e
        } catch (e: SerializationException) {
            throw x8.e_2(e.message, e)
        }
}
