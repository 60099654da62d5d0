/*
 * Checks a class that is built in three shapes: from configuration and collaborators, from a plain
 * context, or from an activity with a lifecycle. Its view and layoutParams slots hold different
 * things in each shape. The sync path runs through a QueueExecutor, so nothing happens until
 * runAll(). The global log handler and level are swapped in @Before and restored in @After.
 */
package app.purchases2

import android.view.*
import android.widget.TextView
import app.callbacks2.CallbackAdapterTest.QueueExecutor
import billing.BillingWrapper
import core.Completed
import dispatch.Dispatcher
import host.HostActivity
import identity.IdentityManager
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import listeners.ActivityListener
import logging.LogLevel
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import purchases.*
import results.Result
import tracking.Tracker
import app.savedstate.LazySupplierTest.FakeLifecycle

@RunWith(RobolectricTestRunner::class)
class PurchasesManagerTest {
    private val savedHandler = CurrentLogHandler.handler
    private val savedLevel = CurrentLogLevel.level
    private val logs = mutableListOf<String>()

    @After
    fun restore() {
        CurrentLogHandler.handler = savedHandler
        CurrentLogLevel.level = savedLevel
    }

    @Before
    fun record() {
        CurrentLogHandler.handler = object : LogCallback {
            override fun verbose(tag: String, msg: String) {}
            override fun debug(tag: String, msg: String) { logs += tag }
            override fun info(tag: String, msg: String) {}
            override fun warn(tag: String, msg: String) {}
            override fun error(msg: String, e: Throwable?) { logs += msg }
        }
    }

    /**
     * Both dispatchers share one queue; the billing fake always returns a single purchase, and the
     * API fake records which user id each post uses and returns the fixed result.
     */
    private fun manager(enabled: Boolean, queue: QueueExecutor, posted: MutableList<String>, result: Result<Any?, Any?>) =
        PurchasesManager(
            AppConfig(AppConfig.Settings(enabled)),
            object : BillingWrapper() { override fun queryPurchases(userId: String) = arrayListOf<Any>("p1") },
            PurchasesApi { id, _, _ -> posted += id; result },
            Dispatcher(queue), IdentityManager("old"), Dispatcher(queue), Tracker(),
        )

    @Test
    fun syncPostsPurchasesOfTheUserAtCallTime() {
        CurrentLogLevel.level = LogLevel.DEBUG
        val queue = QueueExecutor()
        val posted = mutableListOf<String>()
        val done = mutableListOf<Completed>()
        val m = manager(true, queue, posted, Result.Success(1))
        // sync only logs and enqueues; the user id is changed afterwards to show that the post
        // uses the id read at call time, "old".
        m.sync(false) { done += it }
        (m.bounds as IdentityManager).userId = "new"
        // The recording handler keeps only the tag of each debug line, so one debug message
        // appears as its tag.
        assertEquals(listOf("[Purchases] - DEBUG"), logs)
        assertTrue(done.isEmpty())
        queue.runAll()
        assertEquals(listOf("old"), posted)
        assertEquals(listOf(Completed), done)

        // A failing API result, with no completion callback, is logged as an error containing
        // "boom".
        manager(true, queue, posted, Result.Error("boom")).sync(true, null)
        queue.runAll()
        assertTrue(logs.last().contains("boom"))
    }

    @Test
    fun syncSwitchedOffCompletesAtOnce() {
        CurrentLogLevel.level = LogLevel.INFO
        val queue = QueueExecutor()
        val done = mutableListOf<Completed>()
        // With the setting off, completion is reported synchronously and nothing is logged or
        // queued.
        manager(false, queue, mutableListOf(), Result.Success(1)).sync(false) { done += it }
        assertEquals(listOf(Completed), done)
        assertTrue(logs.isEmpty() && queue.tasks.isEmpty())
    }

    @Test
    fun resultAggregation() {
        val m = PurchasesManager(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<Any?>()
        fun handle(purchases: Int, vararg results: Result<Any?, Any?>) = PurchasesManager.handleResults(
            m, ArrayList(List(purchases) { it }), arrayListOf(*results), { seen += "error $it" }, { seen += "ok $it" })
        // handleResults receives the instance, a purchase list of the given size, the results and
        // two sinks. The expected outcomes: one purchase with two results reports nothing, and
        // neither does zero with none. Three purchases with one success and two errors report only
        // the first error, and two with two successes report "ok 2".
        handle(1, Result.Success(1), Result.Success(2))
        handle(0)
        handle(3, Result.Success(1), Result.Error("e1"), Result.Error("e2"))
        handle(2, Result.Success(1), Result.Success(2))
        assertEquals(listOf<Any?>("error e1", "ok 2"), seen)
    }

    @Test
    fun tooltipWindowInflatesTheLayout() {
        val ctx = RuntimeEnvironment.getApplication()
        val m = PurchasesManager(ctx)
        // In the context-only shape, layoutParams holds window parameters titled with the class
        // name; the numeric fields are compared as raw values.
        val lp = m.layoutParams as WindowManager.LayoutParams
        assertEquals("PurchasesManager", lp.title)
        assertEquals(ctx.packageName, lp.packageName)
        assertEquals(listOf(1002, -2, -2, -3, 2131689476, 24), listOf(lp.type, lp.width, lp.height, lp.format, lp.windowAnimations, lp.flags))
        // The text view is found inside the inflated view by its resource id.
        assertSame((m.view as View).findViewById<TextView>(2131230948), m.textView)
    }

    @Test
    fun activityBindingKeepsListeners() {
        val activity = HostActivity()
        val lifecycle = FakeLifecycle()
        val m = PurchasesManager(activity, lifecycle)
        assertSame(activity, m.context)
        assertSame(lifecycle, (m.view as HiddenLifecycleReference).lifecycle)
        val listener = object : ActivityListener {}
        m.addListener(listener)
        // In the activity shape, layoutParams holds the listener set, so addListener adds to it.
        assertEquals(setOf(listener), m.layoutParams)
        // On a context-only instance, layoutParams is a window parameter object, so adding a
        // listener fails with a cast error.
        assertThrows(ClassCastException::class.java) {
            PurchasesManager(RuntimeEnvironment.getApplication()).addListener(listener)
        }
    }
}
