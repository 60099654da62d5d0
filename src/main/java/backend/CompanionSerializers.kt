package backend

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

// The payload types behind these serializers are not in the project, so each one reads and writes
// the raw backend JSON object.
object CompanionOneSerializer : KSerializer<JsonObject> by JsonObject.serializer()

object CompanionTwoSerializer : KSerializer<JsonObject> by JsonObject.serializer()

object CompanionThreeSerializer : KSerializer<JsonObject> by JsonObject.serializer()

object CompanionFourSerializer : KSerializer<JsonObject> by JsonObject.serializer()

object CompanionFiveSerializer : KSerializer<JsonObject> by JsonObject.serializer()

object CompanionSixSerializer : KSerializer<JsonObject> by JsonObject.serializer()
