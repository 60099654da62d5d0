/*
 * Robolectric tests for the PurchasesHelper constructor forms that need Android classes. Each test
 * builds one form around real or shadowed platform objects and calls its entry point. It then
 * checks stored preferences, cached files, log lines, spans, task results, activity state or
 * delivered messages. The font test captures warnings with the logsOf helper defined beside the
 * plain tests.
 */
package app.integration

import android.os.*
import android.text.style.*
import attestation.*
import baseurls.BaseUrlEntry
import com.google.android.gms.tasks.*
import com.google.android.play.core.hsdp.service.HsdpShimActivity
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import fonts.FontLoader
import fragment.*
import io.flutter.view.*
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.*
import measurement.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import paywall.*

@RunWith(RobolectricTestRunner::class)
class HelperAndroidTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun measurementBundle() {
        val store = PreferenceStore(MeasurementService(), ctx, "m")
        val b = Bundle().apply { putString("s", "x"); putLong("k", 42); putIntArray("i", intArrayOf(1)) }
        // The bundle round-trips strings, longs and int arrays through preference key b. A stored
        // value that cannot be read back gives an empty bundle rather than an error.
        PurchasesHelper(store, "b").saveBundle(b)
        val r = PurchasesHelper(store, "b").getBundle()
        assertEquals("x 42 [1]", "${r.getString("s")} ${r.getLong("k")} ${r.getIntArray("i")!!.toList()}")
        store.preferences().edit().putString("b", "oops").commit()
        assertTrue(PurchasesHelper(store, "b").getBundle().isEmpty)
    }

    @Test
    fun fontPreload() {
        // Cached font families are looked up by this hash.
        val md5 = "2feaa1b6dfbecd57f447c6e89c92f081"
        val url = File.createTempFile("fnt", null).apply { writeText("glyphs") }.toURI().toString()
        val loader = FontLoader(ctx.cacheDir, CoroutineScope(Dispatchers.Unconfined))
        val helper = PurchasesHelper(ctx, loader)
        val font = listOf(FontConfig(DownloadableFont("A", url, md5)))
        val logs = logsOf {
            // A font whose url is not a valid URL is skipped with a warning. After the cached file
            // is deleted, the second preload notices it is missing and downloads it again.
            helper.preloadFonts(font + FontConfig(DownloadableFont("B", "no url", "h")))
            loader.families[md5]!!.files[0].file.delete()
            helper.preloadFonts(font)
        }
        assertTrue(loader.families[md5]!!.files[0].file.exists())
        assertEquals(listOf("Malformed URL for font: B. Skipping download.", "Cached font files missing for $md5, re-downloading"), logs)
    }

    @Test
    fun fragmentStore() {
        val store = PurchasesHelper(10)
        val parent = Fragment()
        val child = Fragment()
        store.addFragment(parent)
        // Adding the same fragment a second time throws.
        assertThrows(IllegalStateException::class.java) { store.addFragment(parent) }
        parent.childFragmentManager.fragmentStore.makeActive(FragmentStateManager(child))
        val manager = FragmentStateManager(parent)
        // Activating the parent also makes fragments in its child manager findable by who.
        // Deactivating it leaves a null slot in the active list.
        store.makeActive(manager)
        assertSame(child, store.findFragmentByWho(child.who))
        store.makeInactive(manager)
        assertEquals(listOf(null), store.getActiveFragments())
    }

    @Test
    fun baseUrlSelection() {
        // Entry c differs from a and b in its two numbers and is not picked here. The choice
        // between a and b stays stable across calls. Once a is excluded until ten seconds from
        // now, b is chosen.
        val (a, b) = listOf("a", "b").map { BaseUrlEntry(it, 1, 2) }
        val all = listOf(BaseUrlEntry("c", 2, 1), a, b)
        val helper = PurchasesHelper(19)
        val pick = helper.selectBaseUrl(all)
        assertTrue(pick in listOf(a, b) && pick === helper.selectBaseUrl(all))
        (helper.first as HashMap<Any?, Long>)["a"] = SystemClock.elapsedRealtime() + 10_000
        assertSame(b, helper.selectBaseUrl(all))
    }

    @Test
    fun libraryFileEngineLogTrackers() {
        // The library file resolves to libflutter.so under the app_lib directory.
        assertTrue(PurchasesHelper(0).getLibraryFile(ctx).path.endsWith("app_lib/libflutter.so"))
        // Without an engine handle nothing is logged. With one, the value is formatted and logged
        // under flutter, so 1.25 with %.1f becomes 1.3 by half-up rounding.
        PurchasesHelper(null, null, null, null).logFormatted("%.1f", 1.0)
        PurchasesHelper(null, null, null, engine.EngineHandle()).logFormatted("%.1f", 1.25)
        assertEquals(listOf("1.3"), ShadowLog.getLogsForTag("flutter").map { it.msg })
        val ex = object : taskexecutor.TaskExecutor {}
        // Repeated calls return the same trackers, and the first tracker keeps the application
        // context.
        val trackers = PurchasesHelper.getInstance(ctx, ex)
        assertSame(trackers, PurchasesHelper.getInstance(ctx, ex))
        assertSame(ctx, (trackers.first as ChargingTracker).context)
    }

    @Test
    fun accessibilitySpans() {
        // SPELLOUT over 0 to 2 yields a TtsSpan and the LOCALE attribute over 2 to 5 a LocaleSpan.
        // The url adds a URLSpan over all five characters.
        val attributes = arrayListOf(k_2(0, 2, k_2.Type.SPELLOUT), i_2(2, 5, k_2.Type.LOCALE, "fr"))
        val text = PurchasesHelper("hello", attributes, null, "https://x").buildSpannableString()!!
        val spans = listOf(TtsSpan::class.java, LocaleSpan::class.java, URLSpan::class.java).map { text.getSpans(0, 5, it).single() }
        assertEquals(listOf(0, 2, 2, 5, 0, 5), spans.flatMap { listOf(text.getSpanStart(it), text.getSpanEnd(it)) })
    }

    @Test
    fun integrityResult() {
        val auth = FirebaseAuth.getInstance(FirebaseApp.initializeApp(ctx, emptyMap(), "F10"))
        fun attest(token: String): AttestationResult {
            val out = TaskCompletionSource<Any?>()
            val task = Tasks.forResult<Any?>(object : IntegrityTokenResponse() { override fun token() = token })
            PurchasesHelper(VerificationFallback { task }, out, auth, android.app.Activity()).onComplete(task)
            return out.task.result as AttestationResult
        }
        // A non-empty integrity token becomes the result's token, while an empty one gives a
        // result carrying an error.
        assertEquals("t", attest("t").integrityToken)
        assertNotNull(attest("").error)
    }

    @Test
    fun hsdpCallbacks() {
        val shim = Robolectric.buildActivity(HsdpShimActivity::class.java).create().get()
        val callbacks = PurchasesHelper("pkg", null, null, shim)
        // A dismissal before onShown keeps the shim activity open, and one after it finishes the
        // activity. An error then starts an activity for result with request code 0.
        callbacks.onDismissed(Bundle())
        assertFalse(shim.isFinishing)
        callbacks.onShown(Bundle())
        callbacks.onDismissed(Bundle())
        assertTrue(shim.isFinishing)
        callbacks.onError(Bundle())
        assertEquals(0, shadowOf(shim).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun recaptchaRefresh() {
        var forced = false
        val source = recaptcha.RecaptchaTokenSource { _, force, _ -> forced = force; Tasks.forResult("new") }
        val wrapper = PurchasesHelper("t", source, RecaptchaAction(), VerificationFallback { Tasks.forResult("retry $it") })
        // A failure whose message is INVALID_RECAPTCHA_TOKEN triggers a forced token refresh, and
        // the fallback runs with the new token.
        val failed = TaskCompletionSource<Any?>().apply { setException(Exception("INVALID_RECAPTCHA_TOKEN")) }.task
        assertEquals("retry new", (wrapper.then(failed) as Task<*>).result)
        assertTrue(forced)
    }

    @Test
    fun sessionClient() {
        val whats = ArrayList<Int>()
        val queue = LinkedBlockingDeque<Message>(2)
        // With a bound messenger both messages go to it and are handled once the main looper
        // idles. Without one, they land in the queue in order.
        for (bound in listOf(Messenger(Handler(Looper.getMainLooper()) { whats.add(it.what) }), null)) {
            val client = PurchasesHelper(Dispatchers.Unconfined, bound, queue, null)
            client.enqueueMessage(Message.obtain(null, 1))
            client.sendMessage(2)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2, 1, 2), whats + queue.map { it.what })
    }
}
