/*
 * Loads the UI section of remote config into a UiConfig and caches it per config version. The load
 * and error callbacks, plus retryAsync, refresh or clear that cache in the background. getUiConfig
 * serves the cached value first. Otherwise it runs a versioned fetch, and when loading fails it
 * reports a FeatureFlags status describing why.
 */
package app.uiconfig

import common.LogLevel
import common.UiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogConfig
import logging.PurchasesLog
import remoteconfig.ConfigSection
import remoteconfig.ConfigRepository
import remoteconfig.ResultListener
import remoteconfig.VersionedValueHolder
import util.PathUtils
import versioning.VersionedFetch

internal class UiConfigRepository(
    private val remoteConfig: ConfigRepository,
) : ResultListener {

    /**
     * SupervisorJob keeps one failed background refresh from cancelling the scope for later ones.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the last loaded UiConfig together with its version; ensureVersion reads both under the
     * cache lock.
     */
    private val cache: VersionedValueHolder<UiConfig> = VersionedValueHolder()

    override fun onLoaded(version: Int) {
        scope.launch { ensureVersion(version) }
    }

    /**
     * Clears the cached value for the version whose load failed.
     */
    override fun onError(version: Int) {
        cache.clearValue(version)
    }

    /**
     * Skips work when the cache already holds a value at this version or newer. Otherwise it loads
     * the config and stores it, or clears the version when loading yields nothing.
     */
    private suspend fun ensureVersion(version: Int) {
        val alreadyCurrent = synchronized(cache.lock) {
            cache.version >= version && cache.value != null
        }
        if (alreadyCurrent) return

        // Stops early when applying the cached section yields null.
        val configParts = remoteConfig.run {
            withContext(dispatcher) { applyCachedConfig(ConfigSection.UiConfig) }
        } ?: return

        val uiConfig = loadUiConfig()
        if (uiConfig == null) {
            cache.clearValue(version)
        } else {
            cache.setValueIfNewer(version, uiConfig)
        }
    }

    fun retryAsync(version: Int) {
        scope.launch { ensureVersion(version) }
    }

    /**
     * Explains a missing UiConfig and never returns Found. For example, parts holding only "app"
     * and "localizations" give two resolved topics and log "2 of 4".
     */
    suspend fun resolveTopics(): FeatureFlags {
        if (!remoteConfig.enabled) {
            PurchasesLog.logger.e("ui_config is unavailable: remote config is disabled for this SDK configuration.", null)
            return UiConfigStatus.Unresolved
        }

        val configParts = remoteConfig.run {
            withContext(dispatcher) { applyCachedConfig(ConfigSection.UiConfig) }
        }
        val resolvedTopics = topics.filter { configParts != null && configParts.containsKey(it) }

        if (resolvedTopics.isEmpty()) {
            val level = LogLevel.VERBOSE
            val logger = PurchasesLog.logger
            // Logs only when the configured level is at or below VERBOSE.
            if (LogConfig.logLevel <= level) {
                logger.v(
                    PathUtils.buildTag(level, StringBuilder("[Purchases] - ")),
                    "The ui_config topic ${if (configParts == null) "is absent" else "carries no ui_config part"}; nothing to resolve.",
                )
            }
            return UiConfigStatus.NoTopics
        }

        val level = LogLevel.VERBOSE
        val logger = PurchasesLog.logger
        if (LogConfig.logLevel <= level) {
            logger.v(
                PathUtils.buildTag(level, StringBuilder("[Purchases] - ")),
                "The ui_config topic carries ${resolvedTopics.size} of ${topics.size} part(s) $resolvedTopics, but they could not be resolved into a UiConfig.",
            )
        }
        return UiConfigStatus.Unresolved
    }

    /**
     * Null for every outcome except Found.
     */
    suspend fun getUiConfig(): UiConfig? =
        (fetchUiConfig() as? Found)?.uiConfig

    private suspend fun loadUiConfig(): UiConfig? {
        if (!remoteConfig.enabled) return null

        val cachedParts = remoteConfig.run {
            withContext(dispatcher) { loadCachedSection(ConfigSection.UiConfig) }
        }
        // A section that is not cached, or is cached without any of the topics, is fetched again.
        val configParts = if (cachedParts == null || topics.none { cachedParts.containsKey(it) }) {
            remoteConfig.run {
                withContext(dispatcher) { fetchSectionConfig(ConfigSection.UiConfig) }
            }
        } else {
            cachedParts
        } ?: return null

        // Even a fresh fetch may lack every topic, and then there is nothing to resolve.
        topics.none { configParts.containsKey(it) }.let {
            if (it) return null
        }

        // Resolves the listed topics within the section, using a selector that reads each entry's
        // ui_config.
        return remoteConfig.run {
            withContext(dispatcher) {
                resolveTopicsLookup(
                    ConfigSection.UiConfig,
                    topics,
                ) { it.ui_config }
            }
        }
    }

    private suspend fun fetchUiConfig(): FeatureFlags {
        // A cached value is returned without checking its version.
        cache.value?.let { return Found(it) }

        return VersionedFetch.fetchVersioned(
            remoteConfig,
            TopicKeyProvider,
        ) {
            // When loading fails, resolveTopics supplies the status explaining why.
            val uiConfig = loadUiConfig() ?: return@fetchVersioned resolveTopics()
            // Stores the result only if no newer config version arrived during the load, so a
            // result for an outdated version is returned but not cached.
            if (remoteConfig.latestVersion.get() == it) {
                cache.setValueIfNewer(it, uiConfig)
            }
            Found(uiConfig)
        } ?: UiConfigStatus.NotFound
    }

    private companion object {
        /**
         * These are the section keys that may carry UI configuration; loading proceeds when any
         * one of them is present.
         */
        val topics = listOf("app", "localizations", "variable_config", "custom_variables")
    }
}
