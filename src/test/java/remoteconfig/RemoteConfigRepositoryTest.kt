/*
 * Robolectric tests for ConfigRepository that drive its coroutine and continuation classes one
 * step at a time by calling invokeSuspend directly. The repository runs on Dispatchers.Unconfined,
 * so a fetch completes on the calling thread before `fetch()` returns. Its fetcher lambda records
 * every (key, prefix) pair in `asked` and serves `answer`, or null when `answer` is null. The
 * cache is a SharedPreferences-backed ConfigCacheStore. Parse, finish and fetch-time steps take a
 * generation number and are checked to act only when it matches the repository's current
 * fetchGeneration.
 */
package remoteconfig

import backend.PayloadBundle
import java.lang.reflect.InvocationTargetException
import java.util.Date
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.LogConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import remoteconfig.ConfigSection.*

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryTest {
    // ui_config and workflows are known sections; "unknown" is ignored, so a fetch caches exactly
    // two sections.
    private val good = """{"ui_config":{"app":{},"other":2},"workflows":{},"unknown":{}}"""
    private val asked = mutableListOf<Pair<String?, String?>>()
    // Set to null to make the fetcher return no body, which a fetch treats as not modified and
    // still completes.
    private var answer: String? = good
    // Lazy so that the preferences are opened only once the Robolectric application exists.
    private val store by lazy { ConfigCacheStore(RuntimeEnvironment.getApplication().getSharedPreferences("rc", 0)) }
    private val repo by lazy {
        ConfigRepository(true, Dispatchers.Unconfined, store) { k, p -> asked += k to p; answer?.let { body(it) } }
    }

    private fun fetch() = ConfigRepository.fetchWithKeys(repo, null, null, null)

    private fun body(text: String) = PayloadBundle(emptyList<Any>(), text.toByteArray())

    // Date(7) is the fetch time that a successful parse writes into the stored CachedConfig.
    private fun parse(text: String, gen: Int, cached: CachedConfig? = null) =
        ParseConfigCoroutine(body(text), repo, gen, cached, Date(7), null).invokeSuspend(Unit)

    private fun cached(section: ConfigSection) = ApplyCachedConfigCoroutine(repo, section, null).invokeSuspend(Unit) as Map<*, *>?

    @Test
    fun fetchAppliesAndPersists() {
        assertNull(cached(UiConfig))
        fetch()
        // The unknown top-level key adds no section.
        assertEquals(setOf(UiConfig, Workflows), repo.sectionCache.keys)
        assertEquals(setOf("app", "other"), cached(UiConfig)!!.keys)
        assertNull(cached(Sources))
        assertEquals(good, store.read()!!.payload)
        // A first successful fetch sets latestVersion to 1 and leaves hasFetched true and fetching
        // false.
        assertEquals(1, repo.latestVersion.get())
        assertTrue(repo.hasFetched && !repo.fetching)
    }

    @Test
    fun staleOrBrokenPayloadIsDropped() {
        fetch()
        val gen = repo.fetchGeneration.get()
        // A payload for an older generation is ignored, so Sources never enters the cache.
        parse("""{"sources":{}}""", gen - 1)
        // Broken JSON must clear the fetching flag even though nothing is applied.
        repo.fetching = true
        parse("{bad", gen)
        assertFalse(repo.fetching)
        // "[1]" is valid JSON but not an object, so it fails at decoding; the third word of each
        // error log reads "parse" then "decode".
        parse("[1]", gen)
        assertEquals(listOf("parse", "decode"), ShadowLog.getLogsForTag("[Purchases] - ERROR").map { it.msg.split(" ")[2] })
        assertEquals(setOf(UiConfig, Workflows), repo.sectionCache.keys)
        // Re-parsing the same payload against its cached copy keeps version 1 but rewrites the
        // stored fetch time to 7.
        parse(good, gen, store.read())
        assertEquals(1, repo.latestVersion.get())
        assertEquals(CachedConfig(good, 7), store.read())
    }

    @Test
    fun readyAndNotModifiedNeedCurrentGen() {
        val config = RemoteConfig(mapOf("workflows" to emptyMap()))
        // The repository is still at generation 0, so generation 5 is ignored and generation 0
        // applies; finishing a fetch does not write to the store.
        FinishFetchCoroutine(repo, 5, config, null).invokeSuspend(Unit)
        assertTrue(repo.sectionCache.isEmpty())
        FinishFetchCoroutine(repo, 0, config, null).invokeSuspend(Unit)
        assertEquals(setOf(Workflows), repo.sectionCache.keys)
        assertNull(store.read())
        store.write(CachedConfig("p", 1))
        answer = null
        // With a cached payload and no body from the fetcher, the fetch still marks completion and
        // refreshes both lastFetchDate and the stored fetch time.
        fetch()
        assertTrue(repo.hasFetched && !repo.fetching && repo.lastFetchDate.time > 1)
        val fetchTime = store.read()!!.fetchTime!!.also { assertTrue(it > 1) }
        // The fetch has advanced the generation past 0, so this stale update leaves the stored
        // time as it was.
        UpdateFetchTimeCoroutine(repo, 0, Date(3), null).invokeSuspend(Unit)
        assertEquals(fetchTime, store.read()!!.fetchTime)
    }

    @Test
    fun framesResumeWithSavedArgs() {
        fetch()
        // Fields set before invokeSuspend act as the saved arguments of a resumed frame; clearing
        // Workflows returns Unit and resets state to 0.
        val clear = ClearCacheContinuation(repo, null).apply { section = Workflows }
        assertEquals(Unit, clear.invokeSuspend(Unit))
        assertEquals(0, clear.state)
        assertEquals(setOf(UiConfig), repo.sectionCache.keys)
        val load = LoadSourcesContinuation(repo, null).apply { section = UiConfig; sources = listOf("app") }
        // Loading with sources ["app"] keeps only that part of ui_config.
        assertEquals(setOf("app"), (load.invokeSuspend(Unit) as RemoteConfig).ui_config.parts.keys)
        FetchWithKeysContinuation(repo, null).apply { key = "k"; prefix = "p" }.invokeSuspend(Unit)
        SetConfigContinuation(repo, null).apply { section = Sources; key = "s" }.invokeSuspend(Unit)
        ConfigFetchContinuation(repo, null).invokeSuspend(Unit)
        // The refresh frame suspends, yet it has already issued one fetch with null key and
        // prefix.
        assertSame(COROUTINE_SUSPENDED, RefreshContinuation(ConfigRefresher(repo), null).invokeSuspend(Unit))
        // Order: the initial fetch, then FetchWithKeys, then SetConfig with the section's wire
        // name as prefix, then ConfigFetch and Refresh.
        assertEquals(listOf(null to null, "k" to "p", "s" to "sources", null to null, null to null), asked)
        // A new repository on the same store restores both cached sections without fetching.
        val restored = ConfigRepository(true, Dispatchers.Unconfined, store) { _, _ -> null }
        LoadCacheContinuation(restored, null).invokeSuspend(Unit)
        assertTrue(restored.loaded)
        assertEquals(setOf(UiConfig, Workflows), restored.sectionCache.keys)
    }

    // Finds the top-level suspend function by name among four file classes; single fails if the
    // name is absent or repeated.
    private fun call(name: String, vararg args: Any?): Any? = runBlocking {
        val method = listOf("CheckAllCached", "FetchBlob", "EnqueuePrefetch", "ConfigRefresh")
            .flatMap { Class.forName("remoteconfig.${it}ContinuationKt").declaredMethods.toList() }.single { it.name == name }
        method.isAccessible = true
        try {
            // The current continuation is passed as the hidden last argument, so the call either
            // returns its result directly or suspends runBlocking until resumed.
            suspendCoroutineUninterceptedOrReturn<Any?> { method.invoke(null, *args, it) }
        } catch (e: InvocationTargetException) {
            // Unwrapping lets tests assert the function's own exception instead of the reflection
            // wrapper.
            throw e.cause!!
        }
    }

    @Test
    fun blobStoreHelpers() {
        val got = mutableListOf<String>()
        // Records each requested id; "boom" throws, "gone" yields null and any other id yields its
        // own bytes.
        val blobs = RemoteConfigStore { got += it; if (it == "boom") error("down") else if (it == "gone") null else it.toByteArray() }
        // Three valid 32-character ids.
        val (low, high, known) = listOf("L", "H", "K").map { it.repeat(32) }
        assertEquals(true, call("checkAllCached", emptyList<String>(), blobs))
        // One id with no blob makes the whole check false; an empty list is true.
        assertEquals(false, call("checkAllCached", listOf(known, "gone"), blobs))
        assertThrows(IllegalStateException::class.java) { call("fetchBlobFor", blobs, "boom") }
        LogConfig.logLevel = LogLevel.VERBOSE
        // Only this call runs at VERBOSE, so the call at INFO below logs nothing and exactly one
        // message is captured.
        call("enqueuePrefetch", listOf(low, known, "bad.id"), blobs)
        LogConfig.logLevel = LogLevel.INFO
        call("enqueuePrefetch", listOf("x"), blobs)
        assertEquals(listOf("Enqueued 1 remote config blob(s) for prefetch."), ShadowLog.getLogsForTag("[Purchases] - VERBOSE").map { it.msg })
        blobs.enqueue(high, Priority.HIGH)
        got.clear()
        call("refreshFromStore", blobs)
        // The HIGH entry is fetched before the LOW one even though it was enqueued later.
        assertEquals(listOf(high, low), got)
    }
}
