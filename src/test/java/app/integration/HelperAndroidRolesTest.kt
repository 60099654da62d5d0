package app.integration

import android.app.Activity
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
class HelperAndroidRolesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun measurementBundle() {
        val service = MeasurementService()
        val store = PreferenceStore(service, ctx, "m")
        val b = Bundle().apply { putString("s", "x"); putLong("k", 42); putDouble("d", 1.5); putIntArray("i", intArrayOf(1)) }
        PurchasesHelper(store, "b").saveBundle(b)
        val r = PurchasesHelper(store, "b").getBundle()
        assertEquals("x 42 1.5 [1]", "${r.getString("s")} ${r.getLong("k")} ${r.getDouble("d")} ${r.getIntArray("i")!!.toList()}")
        assertTrue(store.preferences().getString("b", null)!!.contains("""{"n":"k","v":"42","t":"l"}"""))
        service.config.overrides[MeasurementFlags.persistArrayValues.name] = false
        PurchasesHelper(store, "b").saveBundle(b)
        assertFalse(PurchasesHelper(store, "b").getBundle().containsKey("i"))
        assertThrows(IllegalArgumentException::class.java) { PurchasesHelper(store, "") }
    }

    @Test
    fun fontPreload() {
        val src = File.createTempFile("f", ".ttf").apply { writeText("glyphs") }
        val md5 = "2feaa1b6dfbecd57f447c6e89c92f081"
        val loader = FontLoader(ctx.cacheDir, CoroutineScope(Dispatchers.Unconfined))
        val font = FontConfig(DownloadableFont("Brand", src.toURI().toString(), md5))
        val helper = PurchasesHelper(ctx, loader)
        val logs = logsOf {
            helper.preloadFonts(listOf(font, FontConfig(DownloadableFont("serif", "?", "h")), FontConfig(DownloadableFont("B", "no url", "h"))))
            assertTrue(loader.families[md5]!!.files[0].file.delete())
            helper.preloadFonts(listOf(font))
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
        assertThrows(IllegalStateException::class.java) { store.addFragment(parent) }
        parent.childFragmentManager.fragmentStore.makeActive(FragmentStateManager(child))
        val manager = FragmentStateManager(parent)
        store.makeActive(manager)
        assertSame(child, store.findFragmentByWho(child.who))
        store.makeInactive(manager)
        assertEquals(listOf(null), store.getActiveFragments())
    }

    @Test
    fun baseUrlSelection() {
        val a = BaseUrlEntry("u", "a", 1, 1)
        val b = BaseUrlEntry("u", "b", 1, 3)
        val all = listOf(BaseUrlEntry("u", "c", 2, 1), a, b)
        val helper = PurchasesHelper(19)
        val pick = helper.selectBaseUrl(all)
        assertTrue(pick === a || pick === b)
        assertSame(pick, helper.selectBaseUrl(all))
        (helper.first as HashMap<Any?, Long>)["a"] = SystemClock.elapsedRealtime() + 10_000
        assertSame(b, helper.selectBaseUrl(all))
        val expiries = hashMapOf("x" to 5L, "y" to 6L)
        PurchasesHelper.removeExpired(5, expiries)
        assertEquals(setOf("y"), expiries.keys)
    }

    @Test
    fun libraryFileEngineLogTrackers() {
        val lib = PurchasesHelper(0).getLibraryFile(ctx)
        assertEquals("app_lib/libflutter.so", lib.parentFile!!.name + "/" + lib.name)
        PurchasesHelper(null, null, null, null).logFormatted("%.1f", 1.0)
        PurchasesHelper(null, null, null, engine.EngineHandle()).logFormatted("%.1f", 1.25)
        assertEquals(listOf("1.3"), ShadowLog.getLogsForTag("flutter").map { it.msg })
        PurchasesHelper.instance = null
        val executor = object : taskexecutor.TaskExecutor {}
        val trackers = PurchasesHelper.getInstance(ctx, executor)
        assertSame(trackers, PurchasesHelper.getInstance(ctx, executor))
        assertSame(ctx, (trackers.first as ChargingTracker).context)
    }

    @Test
    fun accessibilitySpans() {
        val attributes = arrayListOf(k_2(0, 2, k_2.Type.SPELLOUT), i_2(2, 5, k_2.Type.LOCALE, "fr"))
        val text = PurchasesHelper("hello", attributes, null, "https://x").buildSpannableString()!!
        val spans = listOf(TtsSpan::class.java, LocaleSpan::class.java, URLSpan::class.java).map { text.getSpans(0, 5, it).single() }
        assertEquals(listOf(0, 2, 2, 5, 0, 5), spans.flatMap { listOf(text.getSpanStart(it), text.getSpanEnd(it)) })
        assertEquals("android.type.verbatim fr", (spans[0] as TtsSpan).type + " " + (spans[1] as LocaleSpan).locale)
        assertNull(PurchasesHelper(null, null, null, null).buildSpannableString())
    }

    @Test
    fun integrityResult() {
        val auth = FirebaseAuth.getInstance(FirebaseApp.initializeApp(ctx, emptyMap(), "F10"))
        fun attest(token: String): AttestationResult {
            val out = TaskCompletionSource<Any?>()
            val task = Tasks.forResult<Any?>(object : IntegrityTokenResponse() { override fun token() = token })
            PurchasesHelper(VerificationFallback { task }, out, auth, Activity()).onComplete(task)
            return out.task.result as AttestationResult
        }
        assertEquals("t", attest("t").integrityToken)
        assertNotNull(attest("").error)
    }

    @Test
    fun hsdpCallbacks() {
        val (shown, failing) = List(2) { Robolectric.buildActivity(HsdpShimActivity::class.java).create().get() }
        val callbacks = PurchasesHelper("pkg", null, null, shown)
        callbacks.onDismissed(Bundle())
        assertFalse(shown.isFinishing)
        callbacks.onShown(Bundle())
        callbacks.onDismissed(Bundle())
        PurchasesHelper("pkg", null, null, failing).onError(Bundle())
        assertEquals(0, shadowOf(failing).nextStartedActivityForResult.requestCode)
        assertTrue(shown.isFinishing && failing.isFinishing)
    }

    @Test
    fun recaptchaRefresh() {
        var forced = false
        val source = object : recaptcha.RecaptchaTokenSource {
            override fun getToken(tenant: String?, forceRefresh: Boolean, action: RecaptchaAction): Task<Any?> {
                forced = forceRefresh
                return Tasks.forResult("new")
            }
        }
        val wrapper = PurchasesHelper("t", source, RecaptchaAction("a"), VerificationFallback { Tasks.forResult("retry $it") })
        fun failed(m: String) = TaskCompletionSource<Any?>().apply { setException(Exception(m)) }.task
        assertEquals("retry new", (wrapper.then(failed("INVALID_RECAPTCHA_TOKEN")) as Task<*>).result)
        assertTrue(forced)
        val other = failed("boom")
        assertSame(other, wrapper.then(other))
    }

    @Test
    fun sessionClient() {
        val whats = ArrayList<Int>()
        val messenger = Messenger(Handler(Looper.getMainLooper()) { whats.add(it.what) })
        val client = PurchasesHelper(Dispatchers.Unconfined, messenger, LinkedBlockingDeque<Message>(2), null)
        client.enqueueMessage(Message.obtain(null, 1))
        client.sendMessage(2)
        shadowOf(Looper.getMainLooper()).idle()
        val queue = LinkedBlockingDeque<Message>(2)
        val offline = PurchasesHelper(Dispatchers.Unconfined, null, queue, null)
        offline.enqueueMessage(Message.obtain(null, 1))
        offline.sendMessage(2)
        offline.enqueueMessage(Message.obtain(null, 3))
        assertEquals(listOf(1, 2, 1, 2), whats + queue.map { it.what })
        val field = Message::class.java.getDeclaredField("when").apply { isAccessible = true }
        val msgs = ArrayList(listOf(5L, 9L, 9L).map { w -> Message.obtain(null, 4).also { field.setLong(it, w) } })
        assertSame(msgs[1], PurchasesHelper.findLatestMessage(offline, msgs, 4))
    }
}
