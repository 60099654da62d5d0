package versioning

import remoteconfig.ConfigRepository
import remoteconfig.ConfigSection

object VersionedFetch {
    /**
     * Runs block with the repository's latest version; null when the key names no config section.
     */
    suspend fun <T : Any> fetchVersioned(
        remoteConfig: ConfigRepository,
        key: () -> String,
        block: suspend (Int) -> T?,
    ): T? {
        val name = key()
        if (ConfigSection.values().none { it.wireName == name }) return null
        return block(remoteConfig.latestVersion.get())
    }
}
