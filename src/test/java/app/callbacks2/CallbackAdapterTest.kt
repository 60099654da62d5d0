/*
 * Robolectric tests for CallbackAdapter, whose behaviour depends on the constructor argument. The
 * argument can be a log listener, an event recorder, a response processor, a flow, a result sink,
 * a latch or continuation, an overlay callback, a purchase manager, an analytics sink, an ad view
 * or an integer kind. Each test wraps small fakes that record into the seen list and then asserts
 * on that list. QueueExecutor holds dispatched work until the test chooses to run it.
 */
package app.callbacks2

import analytics.*
import android.os.*
import android.util.SparseIntArray
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.zzbmz
import com.google.android.gms.tasks.TaskCompletionSource
import dispatch.Dispatcher
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.*
import measurement.*
import messaging.ResultSink
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import purchases.PurchaseManager
import remote.RemoteOverlayCallback
import java.io.IOException
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    /**
     * This executor queues runnables instead of running them. runAll runs them in FIFO order,
     * including any that are queued while it drains.
     */
    class QueueExecutor : AbstractExecutorService() {
        val tasks = ArrayDeque<Runnable>()
        fun runAll() { while (tasks.isNotEmpty()) tasks.removeFirst().run() }
        override fun execute(command: Runnable) { tasks.addLast(command) }
        override fun shutdown() {}
        override fun shutdownNow() = mutableListOf<Runnable>()
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun awaitTermination(t: Long, u: TimeUnit) = false
    }

    /**
     * The list starts empty in every test, because JUnit creates a new instance of the class for
     * each test method.
     */
    private val seen = mutableListOf<Any?>()

    @Test
    fun logLevelsMapToUpperCaseNames() {
        val a = CallbackAdapter(hooks.LogListener { seen += it })
        // Each log call must deliver one map, with the level name in upper case under logLevel and
        // the text under message.
        a.verbose("t", "v"); a.debug("t", "d"); a.info("t", "i"); a.warn("t", "w")
        // An error with a throwable gets ". Throwable: " and the throwable's toString appended to
        // its message; a null throwable leaves the message unchanged.
        a.error("bad", IOException("io")); a.error("plain", null)
        assertEquals(listOf("VERBOSE", "v", "DEBUG", "d", "INFO", "i", "WARN", "w",
            "ERROR", "bad. Throwable: java.io.IOException: io", "ERROR", "plain"),
            seen.flatMap { (it as Map<*, *>).let { m -> listOf(m["logLevel"], m["message"]) } })
    }

    @Test
    fun errorEventsOnlyFromTheClientSide() {
        val recorder = object : EventRecorder {
            override fun recordEvent(origin: String, name: String, params: Bundle?, first: Boolean, second: Boolean, timestampMillis: Long) {
                seen.add(listOf(origin, name, params, first, second))
            }
        }
        val b = Bundle()
        // A null origin and an empty origin both become an auto-origin _err event with both flags
        // true and the same bundle instance.
        CallbackAdapter(recorder).logEvent(null, "x", b)
        CallbackAdapter(recorder).logEvent("", "x", b)
        assertEquals(List(2) { listOf("auto", "_err", b, true, true) }, seen)
        // A named origin, such as app, throws IllegalStateException with this exact message.
        assertEquals("Unexpected call on client side",
            assertThrows(IllegalStateException::class.java) { CallbackAdapter(recorder).logEvent("app", "x", b) }.message)
    }

    @Test
    fun relaysResponsesFlowsAndReplies() {
        val body = byteArrayOf(1)
        CallbackAdapter(object : ResponseProcessor {
            override fun processResponse(key: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
                seen.add(listOf(key, status, error, body, headers)) }
        }).onResponse("k", 200, null, body, mapOf("h" to "v"))
        // The body must be the very same array, because the lists compare ByteArray elements by
        // reference.
        assertEquals(listOf("k", 200, null, body, mapOf("h" to "v")), seen.removeAt(0))
        // An adapter that wraps a flow re-emits every upstream value in order.
        assertEquals(listOf(1, 2, 3), runBlocking { CallbackAdapter(flowOf(1, 2, 3)).toList() })

        val sink = object : ResultSink {
            override fun success(result: Any?) { seen += result }
            override fun error(code: String?, message: String?, details: Any?) { seen.add(listOf(code, message, details)) }
        }
        CallbackAdapter(sink).l()
        CallbackAdapter(sink).s(true)
        // l() reports the permission-in-progress error with a null code and no details; s(true)
        // passes the boolean through as the success result.
        assertEquals(listOf(listOf(null, "permissionRequestInProgress", "Another permission request is already in progress"), true), seen)
        // On success, the consent messenger is called with null.
        CallbackAdapter(app.bridge.ConsentMessenger { seen += "consent $it" }).onConsentInfoUpdateSuccess()
        // refresh() reaches the host's target callback.
        CallbackAdapter(object : layout.RefreshHost {
            override val target = layout.RefreshHost.Target { seen += "refresh" }
        }).refresh()
        assertEquals(listOf("consent null", "refresh"), seen.takeLast(2))
    }

    @Test
    fun taskCompletionAndFailureReachTheirWaiters() {
        val latch = CountDownLatch(1)
        val tcs = TaskCompletionSource<Any?>()
        // The adapter is the completion listener, and the executor runs it inline, so the latch
        // has already counted down when setException returns.
        tcs.task.addOnCompleteListener({ it.run() }, CallbackAdapter(latch))
        // Completion with an exception still counts the latch down.
        tcs.setException(IOException("x"))
        assertEquals(0L, latch.count)

        val failure = IOException("gone")
        assertSame(failure, assertThrows(IOException::class.java) {
            // onFailure resumes the continuation with the exception, so runBlocking rethrows that
            // same instance.
            runBlocking { suspendCancellableCoroutine<Any?> { CallbackAdapter(it).onFailure(failure) } }
        })
    }

    @Test
    fun overlayCallbacksSwallowRemoteErrors() {
        val remote = object : RemoteOverlayCallback {
            override fun onShown(b: Bundle?) { seen += "shown" }
            override fun onDismissed(b: Bundle?) { throw RemoteException("gone") }
            override fun onError(b: Bundle?) { seen += "error" }
        }
        val a = CallbackAdapter(remote)
        // The RemoteException from onDismissed is caught and logged, so onError still runs
        // afterwards.
        a.onShown(null); a.onDismissed(null); a.onError(null)
        // An adapter that wraps null ignores onShown without throwing.
        CallbackAdapter(null as Any?).onShown(null)
        assertEquals(listOf("shown", "error"), seen)
        assertTrue(ShadowLog.getLogs().any { it.msg == "RemoteException in onDismissed" })
    }

    @Test
    fun purchaseStateUpdateIsDeliveredNowAndFromTheDispatcher() {
        val queue = QueueExecutor()
        val manager = PurchaseManager(Dispatcher(queue)) { state, error -> seen.add(listOf(state, error)) }
        manager.state = "s1"
        // dispatchUpdate delivers the state it sees at the time of the call right away, and also
        // queues work on the dispatcher.
        CallbackAdapter(manager).dispatchUpdate()
        assertEquals(1, seen.size)
        manager.state = "s2"
        queue.runAll()
        // The queued work reads the state when it runs: s2, after the change, not s1.
        assertEquals(listOf(listOf("s1", null), listOf("s2", null)), seen)
    }

    @Test
    fun forwardsAnalyticsAndAdScale() {
        val sink = EventSinkImpl()
        val b = Bundle()
        // forward logs the bundle as event _ae with origin clx, passing the same bundle instance.
        CallbackAdapter(sink).forward(b)
        assertEquals(Triple("clx", "_ae", b), sink.logged.single())
        // A sink that lacks the logging side makes forward fail with ClassCastException.
        assertThrows(ClassCastException::class.java) { CallbackAdapter(object : EventSink {}).forward(b) }

        val view = NativeAdView(RuntimeEnvironment.getApplication())
        // With no delegate set yet, a scale-type call does nothing and does not throw.
        CallbackAdapter(view).zza(ImageView.ScaleType.CENTER)
        // The delegate records each value, then throws RemoteException on its second and later
        // calls. This is why FIT_XY is recorded and then the failure is logged.
        view.b = zzbmz { seen += it.value; if (seen.size > 1) throw RemoteException() }
        // A null scale type never reaches the delegate.
        CallbackAdapter(view).zza(null)
        CallbackAdapter(view).zza(ImageView.ScaleType.CENTER)
        CallbackAdapter(view).zza(ImageView.ScaleType.FIT_XY)
        assertEquals(listOf(ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_XY), seen)
        assertTrue(ShadowLog.getLogs().any { it.msg == "Unable to call setMediaViewImageScaleType on delegate" })
    }

    @Test
    fun plainStateAndBatchCounting() {
        assertEquals(listOf(SparseIntArray::class, AtomicInteger::class, ConcurrentHashMap::class, HashSet::class),
            listOf(6, 14, 25, 1).map { CallbackAdapter(it).delegate!!::class })
        // The no-argument constructor leaves the delegate null.
        assertNull(CallbackAdapter().delegate)
        // The AtomicInteger created for kind 14 starts at 0.
        assertEquals("0", CallbackAdapter(14).delegate.toString())
        // countBatches truncates: 7 by 3 gives 2, 9 by 3 gives 3 and 0 gives 0, so a partial batch
        // is not counted.
        assertEquals(listOf(2, 3, 0), listOf(7, 9, 0).map { CallbackAdapter.countBatches(it, 3) })
    }
}
