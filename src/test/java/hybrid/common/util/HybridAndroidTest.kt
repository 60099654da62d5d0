/*
 * Robolectric tests that drive the package's top-level Android helpers against the simulated
 * runtime and check their results through return values, shared singletons and captured log
 * output. Most tests read ShadowLog for a tag, so `logs` turns each entry into a
 * "priority:message" string where the number is the android.util.Log priority, for example 6 for
 * ERROR. Some tests change global state, such as the current log level, the Purchases instance or
 * global settings, and `resetLevel` restores the log level after every test so later tests see
 * INFO again.
 */
package hybrid.common.util

import Q5.ProductType
import Q5.Store
import ads.AdType
import android.app.Application
import android.app.backup.BackupManager
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.hardware.display.DisplayManager
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.Display
import android.webkit.HttpAuthHandler
import channels.BinaryMessenger
import channels.MessageCodec
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.MultiFactorResolver
import java.nio.ByteBuffer
import java.nio.file.Files
import logging.LogLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import results.BackendEvent
import storage.LineFileStore

@RunWith(RobolectricTestRunner::class)
class HybridAndroidTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Maps each captured entry to "type:msg"; a warning logged as "x" becomes "5:x", which keeps
     * the expected lists short and independent of tag details.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { "${it.type}:${it.msg}" }

    /**
     * productTypesAndLogLevels raises the global level to ERROR; without this reset, warnings in
     * tests that run after it would be silently dropped.
     */
    @After fun resetLevel() {
        logstate.CurrentLogLevel.level = LogLevel.INFO
    }

    /**
     * The first intent wins: a second call with a different intent must return the same object and
     * not rebuild it.
     */
    @Test fun processInstanceIsCreatedOnce() {
        val first = getInstance(app, Intent("start"))
        assertSame(first, getInstance(app, Intent("other")))
        // The cast lets the test read fields a, b and d, and check that the instance is listed in
        // b.e, is referenced back from d.a and holds the application.
        first as c4.e_2
        assertEquals(listOf(first), first.b.e)
        assertSame(first, first.d!!.a)
        assertSame(app, first.a)
    }

    @Test fun runtimeLoggingAndIcons() {
        // The tag is the given name prefixed with "TRuntime."; enabling DEBUG for it is needed or
        // the debug entry would not be recorded.
        ShadowLog.setLoggable("TRuntime.Foo", Log.DEBUG)
        // The format "n=%s" is filled with the first argument 3, giving "n=3" at priority 3
        // (DEBUG); the error entry that follows records only its message at priority 6.
        logDebug(3, "Foo", "n=%s")
        logErrorWithThrowable("Foo", "bad", Exception("x"))
        assertEquals(listOf("3:n=3", "6:bad"), logs("TRuntime.Foo"))
        // Checks the icon accessors through a resource icon (type, id, package) and a content-URI
        // icon whose string is parsed back to an equal Uri.
        val icon = Icon.createWithResource("com.x", 7)
        assertEquals(Icon.TYPE_RESOURCE, icon.iconType)
        assertEquals(7, icon.getIconResId())
        assertEquals("com.x", icon.getIconResPackage())
        assertEquals(Uri.parse("content://a/b"), Icon.createWithContentUri("content://a/b").iconUri)
    }

    /**
     * toAuthError puts the error code in a, the message in b and the details map in c; a null
     * exception yields "UNKNOWN".
     */
    @Test fun authErrorsAreMapped() {
        assertEquals("UNKNOWN", (null as Exception?).toAuthError().a)
        // The mapped code comes from the wrapped cause, not from the outer RuntimeException.
        assertEquals("too-many-requests", RuntimeException(s4.l_2("x")).toAuthError().a)
        assertEquals("network-request-failed", s4.j("x").toAuthError().a)
        // The message field takes the third constructor argument "short", not "m", and a
        // weak-password error carries an empty details map.
        val weak = J4.o_2("ERROR_WEAK_PASSWORD", "m", "short").toAuthError()
        assertEquals(listOf("ERROR_WEAK_PASSWORD", "short", emptyMap<String, Any?>()), listOf(weak.a, weak.b, weak.c))
        // A collision error's details hold the email and the credential flattened to a map of
        // providerId and signInMethod.
        val collision = J4.n_2("ERROR_EMAIL_IN_USE", "m", "a@b.c", com.google.firebase.auth.AuthCredential("google.com", "google.com")).toAuthError()
        assertEquals(mapOf("email" to "a@b.c", "authCredential" to mapOf("providerId" to "google.com", "signInMethod" to "google.com")), collision.c)
        // An exception with no typed code is matched by its message text.
        assertEquals("PROVIDER_ALREADY_LINKED", Exception("User has already been linked to the given provider.").toAuthError().a)
        // A named Firebase app is required because the multi-factor details report the resolver's
        // appName.
        FirebaseApp.initializeApp(app, mapOf(), "app1")
        val session = Any()
        val hint = MultiFactorInfo("uid", "phone", "phone", 5L, "+1")
        val details = J4.m_2("ERROR_MFA", "mfa", MultiFactorResolver(session, "app1", listOf(hint))).toAuthError().c as Map<*, *>
        assertEquals("app1", details["appName"])
        // Each hint is flattened to a list; the enrollment value 5L comes back as the double 5.0.
        assertEquals(listOf(listOf("uid", "phone", "phone", 5.0, "+1")), details["multiFactorHints"])
        // The session object is kept in v7.k_2.b under the id returned in the details, so a later
        // call can look up the same object.
        assertSame(session, v7.k_2.b[details["multiFactorSessionId"]])
    }

    @Test fun productTypesAndLogLevels() {
        // Parsing accepts both "subscription" and "SUBS" for SUBS. An unrecognised value such as
        // "foo" falls back to INAPP and is the only case that logs a warning.
        assertEquals(ProductType.SUBS, "subscription".parseProductType())
        assertEquals(ProductType.INAPP, "NON_SUBSCRIPTION".parseProductType())
        assertEquals(ProductType.UNKNOWN, "unknown".parseProductType())
        assertEquals(ProductType.SUBS, "SUBS".parseProductType())
        assertEquals(ProductType.INAPP, "foo".parseProductType())
        assertEquals(listOf("5:Unrecognized product type: foo... Defaulting to INAPP"), logs("PurchasesHybridCommon"))
        "ERROR".setLogLevel()
        "BOGUS".setLogLevel()
        // An invalid name such as "BOGUS" leaves the level unchanged at ERROR.
        assertEquals(LogLevel.ERROR, logstate.CurrentLogLevel.level)
        // At ERROR the warning is suppressed. The two entries are the earlier product-type warning
        // and this error.
        logWarning("w")
        logErrorMessage("e")
        assertEquals(2, logs("PurchasesHybridCommon").size)
        assertEquals("6:e", logs("PurchasesHybridCommon").last())
    }

    @Test fun eventStoresWriteAndReadLines() {
        // The event store writes each event as one JSON line; events.second is the file name
        // inside the LineFileStore directory.
        val store = LineFileStore(Files.createTempDirectory("events").toFile())
        val events = createEventStore(store)
        events.appendLog(BackendEvent("e1", mapOf("a" to 1)))
        assertEquals("{\"name\":\"e1\",\"properties\":{\"a\":1}}\n", store.getFile(events.second as String).readText())
        var got: List<*>? = null
        // readFile hands the callback a Sequence of decoded events, so the test materialises it
        // with toList inside the callback.
        events.readFile { got = (it as Sequence<*>).toList() }
        assertEquals(listOf(BackendEvent("e1", mapOf("a" to 1))), got)
        // The paywall store decodes the same line format into L6.PaywallEvent and keeps the null
        // inside the nested list.
        val paywall = createPaywallEventStore(store)
        paywall.appendLog(BackendEvent("p", mapOf("n" to listOf(1, null))))
        paywall.readFile { got = (it as Sequence<*>).toList() }
        assertEquals(listOf(L6.PaywallEvent("p", mapOf("n" to listOf(1, null)))), got)
    }

    @Test fun httpAuthHandlerChannels() {
        val objects = HashMap<Int, Any?>()
        // The codec stores each message in `objects` under its hashCode and encodes only that int,
        // so decoding returns the very same object with no real serialization.
        val codec = object : MessageCodec {
            override fun encodeMessage(message: Any?) = ByteBuffer.allocateDirect(4).putInt(0, message.hashCode()).also { objects[message.hashCode()] = message }
            override fun decodeMessage(message: ByteBuffer?) = objects[message!!.getInt(0)]
        }
        // Records the handler registered for each channel name; a null value means the channel was
        // cleared.
        val handlers = HashMap<String, BinaryMessenger.BinaryMessageHandler?>()
        val messenger = object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {}
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) { handlers[channel] = handler }
        }
        val seen = ArrayList<Any>()
        val api = object : M7.i_2(B5.X_2(messenger, codec)) {
            override fun useHttpAuthUsernamePassword(h: HttpAuthHandler) = true
            // cancel throws so the test can check that handler exceptions are turned into error
            // replies.
            override fun cancel(h: HttpAuthHandler) { throw IllegalStateException("gone") }
            override fun proceed(h: HttpAuthHandler, username: String, password: String) { seen.addAll(listOf(h, username, password)) }
        }
        setUpHttpAuthHandler(messenger, api)
        val h = object : HttpAuthHandler() {}
        // Sends the encoded argument list to the channel for the named method and decodes whatever
        // the handler replies synchronously.
        fun call(name: String, args: List<Any?>): List<*> {
            var answer: Any? = null
            handlers["dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.$name"]!!
                .onMessage(codec.encodeMessage(args)) { answer = codec.decodeMessage(it) }
            return answer as List<*>
        }
        // A void method replies with a one-element list holding null.
        assertEquals(listOf(null), call("proceed", listOf(h, "u", "p")))
        assertEquals(listOf(h, "u", "p"), seen)
        assertEquals(listOf(true), call("useHttpAuthUsernamePassword", listOf(h)))
        // The exception from cancel does not escape. It comes back as a three-element error reply.
        assertEquals(3, call("cancel", listOf(h)).size)
        // A null api unregisters all three method channels.
        setUpHttpAuthHandler(messenger, null)
        assertEquals(listOf(null, null, null), handlers.values.toList())
    }

    @Test fun inAppMessagesRefetchCustomerInfo() {
        // With no activity the call logs an error and returns before reaching any Purchases
        // instance.
        showInAppMessages(null, null)
        assertEquals(listOf("6:showInAppMessages called with null activity"), logs("PurchasesHybridCommon"))
        val fetches = ArrayList<Q5.CacheFetchPolicy>()
        // The fourth constructor lambda is the one that receives a cache fetch policy; the test
        // records each policy it is called with.
        val orchestrator = Q5.PurchasesOrchestrator(Q5.PurchasesOrchestrator.StateHolder(Q5.PurchasesState(null, emptyMap<Any, Any>(), false)), { "user" }, { _, _, _, _ -> },
            { _, policy, _, _, _, _ -> fetches += policy }, { _, _, _, _ -> }, BackupManager(app), false)
        var shown: List<*>? = null
        var statusChanged: (() -> Unit)? = null
        orchestrator.storeBilling = object : o6.StoreBilling() {
            override fun showInAppMessages(activity: d7.d_2, inAppMessageTypes: List<*>, subscriptionStatusChange: () -> Unit) {
                shown = inAppMessageTypes
                statusChanged = subscriptionStatusChange
            }
        }
        // Installing the orchestrator as the shared instance is what lets showInAppMessages reach
        // this storeBilling.
        Q5.Purchases.instance = Q5.Purchases(orchestrator)
        // Passing null message types defaults to BILLING_ISSUES alone.
        showInAppMessages(Robolectric.buildActivity(d7.d_2::class.java).get(), null)
        assertEquals(listOf(F6.InAppMessageType.BILLING_ISSUES), shown)
        // Calling the status-change callback must trigger one customer-info fetch with
        // FETCH_CURRENT.
        statusChanged!!()
        assertEquals(listOf(Q5.CacheFetchPolicy.FETCH_CURRENT), fetches)
    }

    @Test fun redemptionLinksSpansAndStores() {
        // The token is read from the redemption_token query parameter; without it the result is
        // null.
        assertEquals(D8.WebPurchaseRedemption("tok"), parseWebPurchaseRedemption("app://redeem_web_purchase?redemption_token=tok"))
        assertNull(parseWebPurchaseRedemption("app://redeem_web_purchase"))
        val text = SpannableStringBuilder("abcd")
        // The second 0..3 bold span replaces the first, while the 1..2 span has a different range
        // and stays, so two spans remain.
        setSpanReplacingExisting(text, StyleSpan(Typeface.BOLD), 0, 3)
        setSpanReplacingExisting(text, StyleSpan(Typeface.BOLD), 1, 2)
        setSpanReplacingExisting(text, StyleSpan(Typeface.BOLD), 0, 3)
        assertEquals(2, text.getSpans(0, 4, StyleSpan::class.java).size)
        val data = N4.PluginInstanceData(null, null, null)
        // Each supported store gets its own store type; TEST_STORE is rejected with the message
        // checked below.
        assertTrue(createPurchasesStore(Store.PLAY_STORE, data) is f7.b_2)
        assertTrue(createPurchasesStore(Store.AMAZON, data) is N3.j)
        assertTrue(createPurchasesStore(Store.GALAXY, data) is r0.i_2)
        assertEquals("Couldn't configure SDK. Incompatible store (TEST_STORE) used",
            runCatching { createPurchasesStore(Store.TEST_STORE, data) }.exceptionOrNull()!!.message)
    }

    @Test fun adsHooksHdrAndWebView() {
        // Before any preloader is registered the lookup returns null and logs an error under
        // "Ads".
        assertNull(getInterstitialPreloader())
        assertEquals("6:Failed to get a preloader. Call MobileAds.initialize() prior to calling preload APIs.", logs("Ads").last())
        val preloader = Y2.U0_2(app)
        Y2.Z0_2.e().register(AdType.INTERSTITIAL, preloader)
        assertSame(preloader, getInterstitialPreloader())
        // The flag follows the global development_settings_enabled value: unset gives false, 1
        // gives true, and the update logs at INFO.
        d3.h_2.c = false
        updateAdDebugLogging(app)
        assertFalse(d3.h_2.c)
        Settings.Global.putInt(app.contentResolver, "development_settings_enabled", 1)
        updateAdDebugLogging(app)
        assertTrue(d3.h_2.c)
        assertEquals("4:Updating ad debug logging enablement.", logs("Ads").last())
        // HDR is reported only once the default display declares an HDR type; here Dolby Vision
        // with sample luminance values is set.
        assertFalse(isHdrSupported(app))
        val display = (app.getSystemService("display") as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
        shadowOf(display).setDisplayHdrCapabilities(Display.DEFAULT_DISPLAY, 1000f, 500f, 0.5f, Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION)
        assertTrue(isHdrSupported(app))
        assertTrue(runCatching { getWebViewProviderFactoryHandler() }.isFailure)
    }
}
