/*
 * Checks how UiConfigRepository reads the "ui_config" section from a ConfigRepository fed by a
 * fake fetcher and backed by SharedPreferences. Lookups keep only the "app" entry, return null
 * when that entry or the whole repository is unavailable, and report a status that separates
 * missing data from unusable data. Logging level is switched during one test to count the verbose
 * messages, and the version-event test reaches into the private cache to watch it fill and empty.
 */
package app.uiconfig

import app.uiconfig.UiConfigStatus.*
import backend.PayloadBundle
import common.LogLevel
import common.UiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import logging.LogConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import remoteconfig.ConfigCacheStore
import remoteconfig.ConfigRepository
import remoteconfig.VersionedValueHolder

@RunWith(RobolectricTestRunner::class)
class UiConfigLookupTest {
    /**
     * Builds a repository whose fetcher returns the given body as bytes, or null when body is
     * null, runs work on an unconfined dispatcher, and fetches once before returning it.
     */
    private fun fetched(body: String?, enabled: Boolean = true) =
        ConfigRepository(enabled, Dispatchers.Unconfined, ConfigCacheStore(RuntimeEnvironment.getApplication().getSharedPreferences("ui", 0))) { _, _ ->
            body?.let { PayloadBundle(emptyList<Any>(), it.toByteArray()) }
        }.also { ConfigRepository.fetchWithKeys(it, null, null, null) }

    @Test
    fun lookupReturnsAndKeepsTopics() = runBlocking {
        val repo = fetched("""{"ui_config":{"app":1,"x":2}}""")
        val lookup = UiConfigRepository(repo)
        val expected = UiConfig(mapOf("app" to JsonPrimitive(1)))
        assertEquals(expected, lookup.getUiConfig())
        // Clearing the repository cache must not change what either this lookup or a new one
        // returns.
        ConfigRepository.clearCache(repo, null, null)
        assertEquals(expected, lookup.getUiConfig())
        assertEquals(expected, UiConfigRepository(repo).getUiConfig())
        // A disabled repository yields null even with a valid body, and a body without "app"
        // yields null too.
        assertNull(UiConfigRepository(fetched("""{"ui_config":{"app":1}}""", false)).getUiConfig())
        assertNull(UiConfigRepository(fetched("""{"ui_config":{"x":2}}""")).getUiConfig())
        assertEquals("ui_config", TopicKeyProvider())
    }

    @Test
    fun statusTellsWhy() = runBlocking {
        // A disabled repository with no body gives Unresolved and logs a message starting with
        // "ui_config is unavailable".
        assertEquals(Unresolved, UiConfigRepository(fetched(null, false)).resolveTopics())
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("ui_config is unavailable") })
        // Verbose logging is turned on only for these three lookups and restored in finally, so
        // the log count below covers exactly them.
        LogConfig.logLevel = LogLevel.VERBOSE
        try {
            assertEquals(NoTopics, UiConfigRepository(fetched("{}")).resolveTopics())
            assertEquals(NoTopics, UiConfigRepository(fetched("""{"ui_config":{"x":2}}""")).resolveTopics())
            assertEquals(Unresolved, UiConfigRepository(fetched("""{"ui_config":{"app":1}}""")).resolveTopics())
        } finally {
            LogConfig.logLevel = LogLevel.INFO
        }
        // At INFO level the same empty body still gives NoTopics but must add no verbose line,
        // keeping the count at 3.
        assertEquals(NoTopics, UiConfigRepository(fetched("{}")).resolveTopics())
        val verbose = ShadowLog.getLogsForTag("[Purchases] - VERBOSE").map { it.msg }
        assertEquals(3, verbose.size)
        // The three messages are expected in order: section absent, no usable part, then "1 of 4
        // part(s) [app]" for the Unresolved case.
        assertTrue("is absent" in verbose[0] && "no ui_config part" in verbose[1] && "1 of 4 part(s) [app]" in verbose[2])
    }

    @Test
    fun versionEventsReloadOrClear() {
        val lookup = UiConfigRepository(fetched("""{"ui_config":{"app":1}}"""))
        // Reflection reads the private cache so the test can see its content without calling the
        // lookup.
        val cache = UiConfigRepository::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(lookup) as VersionedValueHolder<*>
        lookup.onLoaded(1)
        val end = System.currentTimeMillis() + 2000
        // Reloading after onLoaded is not immediate, so the test polls for up to 2000 ms.
        while (cache.value == null && System.currentTimeMillis() < end) Thread.sleep(10)
        assertNotNull(cache.value)
        lookup.onError(2)
        // onError must empty the cache by the time it returns.
        assertNull(cache.value)
    }
}
