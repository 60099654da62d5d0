package remoteconfig

import kotlinx.serialization.Serializable

/**
 * One topic of the blob store: the id of the blob that holds it.
 */
@Serializable
data class ConfigState(val ref: String)

typealias TopicSerializer = ConfigState
