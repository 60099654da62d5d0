package remoteconfig

import android.content.SharedPreferences
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Persists the last remote-config response under one preferences key.
 */
class ConfigCacheStore(private val prefs: SharedPreferences) {
    fun read(): CachedConfig? {
        val text = prefs.getString(KEY, null) ?: return null
        return try {
            Json.decodeFromString(ConfigRecordSerializerImpl, text)
        } catch (e: SerializationException) {
            // An unreadable entry is dropped so later reads start clean.
            clear()
            null
        }
    }

    fun write(cached: CachedConfig) {
        prefs.edit().putString(KEY, Json.encodeToString(ConfigRecordSerializerImpl, cached)).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY).apply()
    }

    private companion object {
        const val KEY = "cached_config"
    }
}
