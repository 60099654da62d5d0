/*
 * Robolectric tests for the constructor forms of MultiHandler, each wrapping a different target
 * and exposing a different callback method. Each test builds a handler around a fake or shadowed
 * platform object and drives the one entry point that form supports. It then checks the effect
 * through the fake, the file system or the shadow log. The tests share only the application
 * context and the logs helper, which turns ShadowLog entries for a tag into level and message
 * pairs.
 */
package app.hub

import android.app.Activity
import android.graphics.*
import android.media.ExifInterface
import android.net.NetworkCapabilities.*
import android.net.Uri
import android.os.*
import android.util.Log
import android.webkit.WebView
import authapi.TokenResult
import authinternal.AuthBackend
import com.google.android.gms.common.internal.w_2
import com.google.android.gms.tasks.*
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import core.*
import datastores.DataStoreHandle
import filestore.FileStore
import fragments.*
import holders.Holder
import inject.InstanceSource
import java.io.File
import java.lang.reflect.*
import java.util.concurrent.Callable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import providers.InstanceHolder
import settings.SettingsStore
import telemetry.*
import webmessage.*

@RunWith(RobolectricTestRunner::class)
class HubAndroidTest {
    private val ctx = RuntimeEnvironment.getApplication()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.type to it.msg }

    @Test
    fun telemetryCall() {
        var seen: List<Any>? = null
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                seen = listOf(code, flags, data.marshall().toList())
                return true
            }
        }
        val tcs = TaskCompletionSource<Any?>()
        // Delivering through the telemetry client performs one binder transaction; its code, flags
        // and raw parcel bytes are captured for comparison.
        MultiHandler(w_2(7), 4).accept(TelemetryClient(TelemetryService(binder)), tcs)
        // The expected parcel is the interface token followed by the ints 1 and 7, where 7 is the
        // value passed to w_2.
        val expected = Parcel.obtain().apply {
            writeInterfaceToken("com.google.android.gms.common.internal.service.IClientTelemetryService")
            writeInt(1)
            writeInt(7)
        }
        // FLAG_ONEWAY shows the call is sent without waiting for a reply, and the task is
        // completed right after it.
        assertEquals(listOf(1, Binder.FLAG_ONEWAY, expected.marshall().toList()), seen)
        assertTrue(tcs.task.isComplete)
    }

    @Test
    fun permissionResult() {
        val host = FragmentHost()
        val h = MultiHandler(host, 0)
        // Nothing is pending yet, so this call only logs the No permissions were requested
        // warning.
        h.onResult(mapOf("cam" to true))
        host.pendingPermissionRequests.addAll(listOf(PermissionRequest("w1", 1), PermissionRequest("w2", 2)))
        val got = ArrayList<Any>()
        host.fragmentStore.add("w2", object : fragment.Fragment() {
            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
                got.addAll(listOf(requestCode, permissions.toList(), grantResults.toList()))
            }
        })
        // The two calls take w1 and then w2 in queue order. w1 has no fragment, so only a warning
        // is logged. w2 receives request code 2 with denied mapped to -1 and granted to 0.
        repeat(2) { h.onResult(mapOf("cam" to false, "mic" to true)) }
        assertEquals(listOf(2, listOf("cam", "mic"), listOf(-1, 0)), got)
        assertEquals(listOf(Log.WARN to "No permissions were requested for $h",
            Log.WARN to "Permission request result delivered for unknown Fragment w1"), logs("FragmentManager"))
        assertTrue(host.pendingPermissionRequests.isEmpty())
    }

    @Test
    fun providers() {
        // Form 0 over a Holder returns the package name. Form 1 creates the session settings data
        // store under filesDir/datastore. Form 5 wraps whatever handle the source yields in a
        // SettingsStore.
        assertEquals(ctx.packageName, MultiHandler(Holder(ctx), 0).get())
        val handle = MultiHandler(InstanceHolder(ctx), 1).get() as DataStoreHandle
        assertEquals(File(ctx.filesDir, "datastore/firebase_session_settings.preferences_pb"), handle.file)
        assertSame(handle, (MultiHandler(InstanceSource { handle }, 5).get() as SettingsStore).store)
    }

    // Dynamic proxy handler: getOrCreatePeer runs the given Callable so the peer is built on
    // demand, and any other method returns the answer registered under its name, or null.
    private fun handler(vararg answers: Pair<String, Any?>) = InvocationHandler { _, m, args ->
        if (m.name == "getOrCreatePeer") (args[0] as Callable<*>).call() else mapOf(*answers)[m.name]
    }

    @Test
    fun webMessage() {
        val got = ArrayList<Any?>()
        val h = MultiHandler(MessageListener { _, message, _, _, peer ->
            got.addAll(listOf(message.data ?: message.arrayBuffer!!.toList(), Proxy.getInvocationHandler(peer.boundary),
                message.ports!!.map { Proxy.getInvocationHandler(it!!.delegate) }))
        }, 0)
        val reply = handler()
        val port = handler()
        // Each post passes a message proxy whose getPorts yields the same port handler, plus the
        // answers that supply data or a payload.
        fun post(vararg answers: Pair<String, Any?>) =
            h.onPostMessage(WebView(ctx), handler("getPorts" to arrayOf(port), *answers), Uri.EMPTY, true, reply)
        post("getData" to "hi")
        // With the array-buffer feature on, the payload is read instead of getData. Type 1 yields
        // the bytes. Type 2 never reaches the listener, which is why only six entries are
        // collected.
        FeatureCheck.supportedByWebView += "WEB_MESSAGE_ARRAY_BUFFER"
        try {
            post("getMessagePayload" to handler("getType" to 1, "getAsArrayBuffer" to byteArrayOf(5)))
            post("getMessagePayload" to handler("getType" to 2))
        } finally {
            // Clears the shared feature set so later tests see no features enabled.
            FeatureCheck.supportedByWebView.clear()
        }
        assertEquals(listOf("hi", reply, listOf(port), listOf<Byte>(5), reply, listOf(port)), got)
    }

    @Test
    fun cachedSettings() {
        val store = FileStore(ctx, "c")
        val h = MultiHandler(store)
        // With no settings file the result is null. Valid JSON is parsed, and malformed JSON gives
        // null plus an error logged under FirebaseCrashlytics.
        assertNull(h.readCachedSettings())
        val file = File(store.rootDir, "com.crashlytics.settings.json")
        file.writeText("{\"a\":1}")
        assertEquals(1, h.readCachedSettings()!!.getInt("a"))
        file.writeText("{")
        assertNull(h.readCachedSettings())
        assertEquals(Log.ERROR to "Failed to fetch cached settings", logs("FirebaseCrashlytics").last())
    }

    @Test
    fun imageResize() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val src = File(ctx.filesDir, "photo.jpg")
        src.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(src.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        val h = MultiHandler(activity, images.ExifCopier())
        // A 400x300 image capped at 100x100 keeps its aspect ratio, so it becomes 100x75. It is
        // written as scaled_photo.jpg in the activity cache directory and keeps the EXIF
        // orientation copied by ExifCopier.
        val out = h.resizeImageIfNeeded(src.path, 100.0, 100.0, 100)
        assertEquals(File(activity.cacheDir, "scaled_photo.jpg").path, out)
        assertEquals(100 to 75, BitmapFactory.decodeFile(out).run { width to height })
        assertEquals("6", ExifInterface(out).getAttribute(ExifInterface.TAG_ORIENTATION))
        // With no maximum width or height, the original path comes back unchanged.
        assertEquals(src.path, h.resizeImageIfNeeded(src.path, null, null, 100))
    }

    @Test
    fun authContinuation() {
        val app = FirebaseApp.initializeApp(ctx, mapOf(), "e16")
        val auth = FirebaseAuth.getInstance(app)
        // The value in auth.i shows up as the language code of the settings sent with the token.
        // Clearing it leaves no settings recorded.
        auth.i = "fr"
        fun then(token: String?) = MultiHandler(AuthBackend("e16"), 0)
            .then(TaskCompletionSource<Any?>().apply { setResult(TokenResult(token)) }.task) as Task<*>
        assertTrue(then("tok").isComplete)
        assertEquals("fr" to "tok", auth.e.lastSettings!!.languageCode to auth.e.lastToken)
        auth.i = null
        then("t2")
        assertNull(auth.e.lastSettings)
        // A null token throws NullPointerException, while an empty one throws
        // IllegalArgumentException.
        assertThrows(NullPointerException::class.java) { then(null) }
        assertThrows(IllegalArgumentException::class.java) { then("") }
    }

    @Test
    fun measurementLog() {
        // In these calls, level 2 with the first flag false logs an error under FA, and the same
        // call with the flag true goes to FA-SVC. Level 5 becomes a warning under FA-Internal, and
        // level 3 an info line under FA. Arguments are joined with commas, and an empty list
        // leaves the bare message.
        val h = MultiHandler(LogForwarder(AppScope()))
        h.zza(2, "boom", listOf("x"), false, true)
        h.zza(2, "boom", listOf("x", "y"), true, true)
        h.zza(5, "w", listOf(), false, false)
        h.zza(3, "m", listOf(1, 2, 3), false, false)
        assertEquals(listOf(Log.ERROR to "boom: x", Log.INFO to "m: 1, 2, 3"), logs("FA"))
        assertEquals(listOf(Log.ERROR to "boom: x, y"), logs("FA-SVC"))
        assertEquals(listOf(Log.WARN to "w"), logs("FA-Internal"))
    }

    @Test
    fun connectionTypes() {
        // Builds shadowed capabilities with or without internet and with the given transports.
        // Transports map to names in the order added, and no transport gives other. Missing
        // internet, or null capabilities, gives none.
        fun types(internet: Boolean, vararg transports: Int) = MultiHandler.getConnectionTypes(
            ShadowNetworkCapabilities.newInstance().also { nc ->
                val s = shadowOf(nc)
                if (internet) s.addCapability(NET_CAPABILITY_INTERNET) else s.removeCapability(NET_CAPABILITY_INTERNET)
                transports.forEach { s.addTransportType(it) }
            })
        assertEquals(listOf("wifi", "vpn"), types(true, TRANSPORT_WIFI, TRANSPORT_VPN))
        assertEquals(listOf("other"), types(true))
        assertEquals(listOf("none"), types(false, TRANSPORT_WIFI))
        assertEquals(listOf("none"), MultiHandler.getConnectionTypes(null))
    }
}
