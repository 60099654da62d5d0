package backend

import kotlinx.serialization.json.JsonObject
import serialization.KSerializer

// The payload types behind these serializers are not in the project, so each one reads and writes
// the raw backend JSON object.
object CompanionOneSerializer : KSerializer<JsonObject>, kotlinx.serialization.KSerializer<JsonObject> by JsonObject.serializer()

object CompanionTwoSerializer : KSerializer<JsonObject>, kotlinx.serialization.KSerializer<JsonObject> by JsonObject.serializer()

object CompanionThreeSerializer : KSerializer<JsonObject>, kotlinx.serialization.KSerializer<JsonObject> by JsonObject.serializer()

object CompanionFourSerializer : KSerializer<JsonObject>, kotlinx.serialization.KSerializer<JsonObject> by JsonObject.serializer()

object CompanionFiveSerializer : KSerializer<JsonObject>, kotlinx.serialization.KSerializer<JsonObject> by JsonObject.serializer()

object CompanionSixSerializer : KSerializer<JsonObject>, kotlinx.serialization.KSerializer<JsonObject> by JsonObject.serializer()
