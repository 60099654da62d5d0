/*
 * Drives numbered task objects through their invoke operators and checks what each leaves behind:
 * log messages, continuation callbacks, preference clearing, user aliasing, fetch-or-error reads
 * and a receipt sync. The log handler and minimum log level are process-wide, so tests that change
 * them depend on restore() running after each test. The results list is filled by the shared
 * continuation, and lines by the recording logger. Each test builds its own session, manager or
 * coordinator around the shared "h" preferences file.
 */
package app.purchases

import Q5.PurchasesError
import Q5.PurchasesErrorCode
import app.integration.PurchasesHelper
import app.tasks2.LogCategory
import app.tasks2.LogConfig
import app.tasks2.PurchasesSupport
import backend.AppConfig
import billing.SyncCoordinator
import callbacks.ErrorCallback
import config.ConfigSnapshot
import dispatch.Dispatcher
import http.HttpClient
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.SingletonProvider
import purchases.LogCallback
import remoteconfig.FetchTrigger
import sdk.LogSeverity
import sdk.PurchaseManager
import sdk.PurchasesFailure

@RunWith(RobolectricTestRunner::class)
class PurchaseTasksTest {
    /**
     * Debug lines from the recording logger in the aliasing test, each formatted as "tag message".
     */
    private val lines = ArrayList<String>()
    private val handler = PurchasesSupport.logger
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("h", 0)
    private val err = PurchasesError(PurchasesErrorCode.StoreProblemError, "x")
    private val results = ArrayList<Result<Any?>>()
    /**
     * Every resumption of this continuation is appended to results, so results[0] is the first
     * task's outcome.
     */
    private val cont = Continuation<Any?>(EmptyCoroutineContext) { results.add(it) }

    /**
     * Resets both globals; otherwise a DEBUG level or a recording logger from one test would leak
     * into the next.
     */
    @After
    fun restore() {
        PurchasesSupport.logger = handler
        LogConfig.minLevel = LogSeverity.INFO
    }

    @Test
    fun logLineByKind() {
        // The selector picks the template: 0 gives the alias sentence and 9 the token-saving one,
        // and the same two arguments fill both.
        assertEquals("[user] Successfully aliased old user ID a to current user ID b.", PurchaseLogMessage(LogCategory.USER, "a", "b", 0)())
        assertEquals("[user] Saving token a with hash b", PurchaseLogMessage(LogCategory.USER, "a", "b", 9)())
    }

    @Test
    fun callbackResumesContinuation() {
        // Selector 3 resumes with a failure whose PurchasesFailure still carries the same
        // PurchasesError instance.
        ResultCallback(cont, 3)(err)
        assertSame(err, (results[0].exceptionOrNull() as PurchasesFailure).error)
        // Selector 9 unwraps the snapshot to its map, and the write attempted below shows that map
        // cannot be changed.
        ResultCallback(cont, 9)(ConfigSnapshot(mapOf("k" to 1)))
        @Suppress("UNCHECKED_CAST")
        val map = results[1].getOrThrow() as MutableMap<String, Any?>
        assertEquals(mapOf("k" to 1), map)
        assertThrows(UnsupportedOperationException::class.java) { map["j"] = 2 }
        // Selector 4 casts its argument to some other type, so an Int fails before anything is
        // resumed.
        assertThrows(ClassCastException::class.java) { ResultCallback(cont, 4)(1) }
    }

    @Test
    fun clearThenReloadSession() {
        // Two keys carry the session's "rc." prefix and one does not, which shows that clearing
        // touches only the prefix.
        prefs.edit().putString("rc.a", "1").putString("rc.b", "2").putString("x", "3").commit()
        val session = UserSession(UserSession.PrefsStore(prefs, "rc."), {})
        assertEquals(Unit, PreferencesClearTask(session, 0)())
        assertEquals(setOf("x"), prefs.all.keys)
        prefs.edit().putString("rc.appUserID", "z").commit()
        // Selector 1 reloads the session, reading the user id from the prefixed "appUserID" key
        // written just above.
        PreferencesClearTask(session, 1)()
        assertEquals("z", session.currentUserId)
    }

    @Test
    fun aliasUserLogsSwitchesClearsAndResumes() {
        PurchasesSupport.logger = object : LogCallback {
            override fun verbose(tag: String, msg: String) {}
            override fun debug(tag: String, msg: String) { lines.add("$tag $msg") }
            override fun info(tag: String, msg: String) {}
            override fun warn(tag: String, msg: String) {}
            override fun error(msg: String, e: Throwable?) {}
        }
        // "rc.tok.a" belongs to the new user, "rc.old.a" to the old one and "rc.other" to neither;
        // only the old user's key is expected to go.
        prefs.edit().putString("rc.tok.a", "1").putString("rc.old.a", "1").putString("rc.other", "2").commit()
        var refreshed = 0
        val session = UserSession(UserSession.PrefsStore(prefs, "rc."), { refreshed++ })
        // This run uses the default INFO level, so the state changes but no debug line is written;
        // the second run at DEBUG yields exactly one line, and the refresh callback runs once per
        // run, giving 2.
        SyncTask(session, cont, "tok", "old", 0)()
        LogConfig.minLevel = LogSeverity.DEBUG
        SyncTask(session, cont, "tok", "old", 0)()
        assertEquals(listOf("[Purchases] - DEBUG [user] Successfully aliased old user ID old to current user ID tok."), lines)
        assertEquals("tok", session.currentUserId)
        assertEquals(setOf("rc.tok.a", "rc.other", "rc.appUserID"), prefs.all.keys)
        assertEquals(2, refreshed)
        assertEquals(Result.success(Unit), results[0])
    }

    @Test
    fun readFetchesOrReportsStoredError() {
        val got = ArrayList<Any?>()
        val manager = PurchaseManager(
            { a, u, t, f -> got.addAll(listOf(a, u, t, f)) }, PurchaseManager.StateHolder(PurchaseManager.State(true)), { "u1" }, { got += it })
        // An empty error reference leads to a fetch: the manager's lambda gets the state flag
        // true, "u1", FetchTrigger.Read and false, and then the provider's "info" is recorded.
        SyncTask(AtomicReference<Any?>(null), ErrorCallback { got += it }, manager, SingletonProvider { "info" }, 1)()
        assertEquals(listOf(true, "u1", FetchTrigger.Read, false, "info"), got)
        got.clear()
        // With an error stored, only that error reaches the ErrorCallback and no fetch happens.
        SyncTask(AtomicReference(err), ErrorCallback { got += it }, manager, SingletonProvider { "info" }, 1)()
        assertEquals(listOf(err), got)
    }

    @Test
    fun receiptSyncAnswersEveryPendingPair() {
        val got = ArrayList<String>()
        var answer = { Triple(200, JSONObject("{\"ok\":1}"), emptyMap<String, String>()) }
        val http = object : HttpClient() {
            override fun performRequest(url: URL, body: Map<*, *>?, headers: Map<String, String>) = answer().also { got += url.file }
        }
        val executor = Executors.newSingleThreadExecutor()
        val coordinator = SyncCoordinator(PurchasesHelper(Dispatcher(executor), AppConfig(URL("http://localhost/")), http, emptyMap<String, String>()))
        val key = listOf("p")
        fun sync() {
            // Each round registers two pending callback pairs under the same key, and a single
            // request must answer both.
            coordinator.b[key] = List(2) { n -> Pair({ v: Any? -> got += "ok$n $v" }, { e: Any? -> got += "err$n ${(e as PurchasesError).b}" }) }
            SyncTask(coordinator, "tok", "su", key)()
            // An empty job on the single-thread executor finishes only after the request submitted
            // before it.
            executor.submit {}.get()
        }
        sync()
        answer = { Triple(500, JSONObject(), emptyMap()) }
        sync()
        answer = { throw IOException("down") }
        // Here performRequest throws before its also block runs, so the third round records no
        // URL.
        sync()
        executor.shutdown()
        // got[3] is compared with itself, so the second round's URL is recorded but not pinned;
        // the later rounds show "HTTP 500" and then the IOException text.
        assertEquals(listOf("/feature_flags?token=tok&store_user_id=su", "ok0 {\"ok\":1}", "ok1 {\"ok\":1}", got[3], "err0 HTTP 500", "err1 HTTP 500",
            "err0 java.io.IOException: down", "err1 java.io.IOException: down"), got)
        // Keys that have been answered are removed from the pending map.
        assertFalse(key in coordinator.b)
    }
}
