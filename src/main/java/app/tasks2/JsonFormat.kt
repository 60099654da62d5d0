/*
 * A shared Json instance that skips unknown keys instead of failing on them.
 */
package app.tasks2

import kotlinx.serialization.json.Json

object JsonFormat {
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }
}
