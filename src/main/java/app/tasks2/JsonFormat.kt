package app.tasks2

import kotlinx.serialization.json.Json

object JsonFormat {
    @JvmField
    val json: C8.c_2 = C8.c_2(Json { ignoreUnknownKeys = true })
}
