/*
 * Serializable snapshot of remote configuration state; fields other than domain and manifest have
 * defaults, so input that omits them still decodes.
 */
package remoteconfig

import kotlinx.serialization.Serializable

@Serializable
data class PersistedRemoteConfigurationState(
    val domain: String,
    val manifest: String,
    val activeTopics: List<String> = emptyList(),
    val prefetchBlobs: List<String> = emptyList(),
    val topics: Map<String, TopicSerializer> = emptyMap(),
    val lastRefreshTime: Long? = null,
)
