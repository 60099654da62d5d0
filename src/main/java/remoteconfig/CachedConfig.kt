package remoteconfig

import kotlinx.serialization.Serializable

/**
 * The persisted last response (raw JSON text) and its fetch time in epoch milliseconds.
 */
@Serializable
data class CachedConfig(
    val payload: String,
    val fetchTime: Long? = null,
) {
    companion object {
        @JvmStatic
        fun withFetchTime(cached: CachedConfig, fetchTime: Long?): CachedConfig = cached.copy(fetchTime = fetchTime)
    }
}
