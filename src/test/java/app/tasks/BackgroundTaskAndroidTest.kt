/*
 * Runs BackgroundTask, a Runnable whose integer kind selects a job over its three captured values,
 * and checks each job's observable result. Those results are messages sent, callbacks answered,
 * TaskCompletionSource outcomes, files written or events logged. tcs() makes a fresh completion
 * source for each case. offMain runs a task on a new thread and joins it, for the jobs these tests
 * run off the test thread. Firebase apps are initialised under distinct names so that cases do not
 * share an app.
 */
package app.tasks

import accountimpl.UserRecord
import android.content.Intent
import android.media.*
import android.os.*
import android.provider.Settings
import android.webkit.*
import app.attributes.*
import audio.ReleaseListener
import auth.AuthApp
import billing.BillingConnection
import callbacks.*
import channels.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import config.*
import configdata.ConfigSnapshot
import connector.*
import crash.CrashPlugin
import firebasecore.*
import handling.IntentHandler
import org.json.JSONObject
import providers.LazyValue
import results.ResultCallback
import sink.OutputSink
import values.KeyValues
import webview.*
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskAndroidTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun tcs() = TaskCompletionSource<Any?>()

    /**
     * Joining makes the task's result visible before the assertions run.
     */
    private fun offMain(task: BackgroundTask) = Thread(task).apply { start() }.join()

    @Test
    fun webViewCallbacksSentOnlyForRegisteredProxy() {
        val sent = ArrayList<Any?>()
        // Records only the last dot-separated part of each channel name, which the expected list
        // shows is the method name.
        val messenger = object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
                sent.add(channel.substringAfterLast('.'))
            }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        }
        val codec = object : MessageCodec {
            // Encoding records the message and returns null, so sent interleaves each payload with
            // its channel suffix.
            override fun encodeMessage(message: Any?): ByteBuffer? = null.also { sent.add(message) }
            override fun decodeMessage(message: ByteBuffer?): Any? = null
        }
        val manager = InstanceManager()
        val proxy = ClientProxy(ClientProxy.Api(ClientProxy.Registrar(messenger, manager, codec)))
        val view = WebView(app)
        val cert = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = "localhost"
            override fun getPort() = 443
            override fun proceed(key: java.security.PrivateKey?, chain: Array<java.security.cert.X509Certificate>?) {}
            override fun ignore() {}
            override fun cancel() {}
        }
        // Every call on this proxy answers whether the first argument is the proxy itself, so
        // equals holds only against the same instance.
        val request = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, _, a -> p === a?.get(0) } as WebResourceRequest
        // Until the proxy is registered with the instance manager, kinds 1 and 2 send nothing.
        BackgroundTask(proxy, view, cert, 1).run()
        BackgroundTask(proxy, view, request, 2).run()
        assertTrue(sent.isEmpty())
        manager.addHostCreatedInstance(proxy)
        BackgroundTask(proxy, view, cert, 1).run()
        BackgroundTask(proxy, view, request, 2).run()
        // Once the proxy is registered, each kind sends the list [proxy, view, request] on its own
        // channel.
        assertEquals(listOf(listOf(proxy, view, cert), "onReceivedClientCertRequest", listOf(proxy, view, request), "requestLoading"), sent)
    }

    @Test
    fun billingDisconnectAnswersFalseOnce() {
        val answers = ArrayList<Boolean>()
        val answered = AtomicBoolean(false)
        val connection = BillingConnection()
        // Kind 3 answers false through the holder and sets the flag; the second run finds the flag
        // set and does not answer again.
        BackgroundTask(connection, answered, ResultHolder { answers.add(it) }, 3).run()
        ShadowLog.clear()
        BackgroundTask(connection, answered, ResultHolder { answers.add(it) }, 3).run()
        assertEquals(listOf(false), answers)
        // Logs were cleared before the second run, so both error entries come from it, the first
        // one about ending the billing connection.
        val errors = ShadowLog.getLogsForTag("[Purchases] - ERROR")
        assertTrue(errors.size == 2 && errors[0].msg.contains("Error ending the billing connection"))
    }

    @Test
    fun audioTrackReleaseShutsExecutorAndTellsListener() {
        @Suppress("DEPRECATION")
        val track = AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM)
        val executor = Executors.newSingleThreadExecutor()
        // With a pending count of 1, the release shuts down the shared executor and clears it.
        OutputSink.pendingReleaseCount = 1
        OutputSink.sharedExecutor = executor
        var released = false
        BackgroundTask(track, Handler(Looper.getMainLooper()), ReleaseListener { released = true }, 8).run()
        // The listener is posted to the main-thread handler, so it has not run until the looper is
        // idled.
        assertTrue(executor.isShutdown && OutputSink.sharedExecutor == null && !released)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(released)
    }

    @Test
    fun intentHandledAndTaskSucceedsEvenOnThrow() {
        val handled = ArrayList<Intent>()
        val done = tcs()
        // The handler's exception propagates out of run(), yet the completion source is still
        // expected to succeed.
        assertThrows(IllegalStateException::class.java) {
            BackgroundTask(object : IntentHandler {
                override fun handle(intent: Intent) { handled.add(intent); throw IllegalStateException() }
            }, Intent("push"), done, 9).run()
        }
        assertEquals("push", handled.single().action)
        assertTrue(done.task.isSuccessful)
    }

    @Test
    fun idTokenForSignedInUserElseErrors() {
        val firebaseApp = FirebaseApp.initializeApp(app, emptyMap(), "tokenApp")
        val results = ArrayList<Any?>()
        val callback = object : ResultCallback {
            override fun onResult(o: Any?) { results.add(o) }
        }
        // Kind 11 with no signed-in user yields an error object carrying "NO_CURRENT_USER".
        BackgroundTask(AuthApp("tokenApp"), callback, true, 11).run()
        assertEquals("NO_CURRENT_USER", (results[0] as v7.s_2).a)
        FirebaseAuth.getInstance(firebaseApp).currentUser = UserRecord("tokenApp")
        offMain(BackgroundTask(AuthApp("tokenApp"), callback, true, 11))
        // With a signed-in user and true, the result is a map holding "token"; passing null
        // instead of true gives an error again.
        BackgroundTask(AuthApp("tokenApp"), callback, null, 11).run()
        assertTrue((results[1] as Map<*, *>)["token"] != null && results[2] is v7.s_2)
    }

    @Test
    fun appDataFilledAndDeletedAppFails() {
        val firebaseApp = FirebaseApp.initializeApp(app, mapOf("apiKey" to "key"), "dataApp")
        val done = tcs()
        // Kind 12 fills in the name, the apiKey option, data collection true and empty plugin
        // constants.
        offMain(BackgroundTask(CorePlugin(), firebaseApp, done, 12))
        val data = done.task.result as AppData
        assertEquals(listOf("dataApp", "key", true, emptyMap<String, Any?>()),
            listOf(data.name, data.options!!["apiKey"], data.dataCollectionEnabled, data.pluginConstants))
        firebaseApp.delete()
        val failed = tcs()
        // A deleted app makes kind 12 fail its task with IllegalStateException.
        BackgroundTask(CorePlugin(), firebaseApp, failed, 12).run()
        assertTrue(failed.task.exception is IllegalStateException)
    }

    @Test
    fun personalizationLoggedOncePerChoice() {
        val events = ArrayList<Pair<String, Bundle>>()
        val connector = EventConnectorImpl { _, name, params -> events.add(name to params) }
        val state = Personalization.State(LazyValue<EventConnector?> { connector }, java.util.Collections.synchronizedMap(HashMap<String, String>()))
        // Each call builds a snapshot in which key "k" has the value "v" and personalization
        // metadata with the given choice id.
        fun log(choice: String) = BackgroundTask(Personalization(state), "k", ConfigSnapshot(
            JSONObject("""{"k":"v"}"""), JSONObject("""{"k":{"choiceId":"$choice"}}""")), 13).run()
        log("c1")
        // Repeating choice "c1" logs nothing new; "c2" below adds another pair of events, bringing
        // the total to 4.
        log("c1")
        assertEquals(listOf("personalization_assignment", "_fpc"), events.map { it.first })
        val (assignment, choice) = events.map { it.second }
        // The assignment event records arm value "v" and index -1, and the second event carries
        // the choice id.
        assertEquals(listOf("v", -1, "c1"), listOf(assignment.getString("arm_value"), assignment.getInt("arm_index"), choice.getString("_fpid")))
        log("c2")
        assertEquals(4, events.size)
    }

    @Test
    fun crashlyticsStatusOnlyForDefaultApp() {
        val default = runCatching { FirebaseApp.getDefault() }.getOrElse { FirebaseApp.initializeApp(app, emptyMap()) }
        // The stored false is what the default app's status map reports below.
        app.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            .putBoolean("firebase_crashlytics_collection_enabled", false).commit()
        val done = tcs()
        val other = tcs()
        BackgroundTask(CrashPlugin(app), done, default, 14).run()
        BackgroundTask(CrashPlugin(app), other, FirebaseApp.initializeApp(app, emptyMap(), "crashOther"), 14).run()
        assertEquals(mapOf("isCrashlyticsCollectionEnabled" to false), done.task.result)
        // A non-default app gets an empty map.
        assertEquals(emptyMap<String, Any?>(), other.task.result)
    }

    @Test
    fun configDefaultsWrittenAsText() {
        val file = File(app.cacheDir, "defaults.json")
        // The executor runs each job inline on the calling thread.
        val store = ConfigStore({ it.run() }, file)
        val done = tcs()
        val failed = tcs()
        offMain(BackgroundTask(mapOf("a" to 7, "b" to 0.5, "c" to true, "d" to null, "e" to "s"), store, done, 15))
        val json = JSONObject(file.readText())
        // Values are written as strings and null as JSON null, while the boolean "c" is left out.
        assertEquals(listOf("7", "0.5", JSONObject.NULL, "s", false), listOf(json["a"], json["b"], json["d"], json["e"], json.has("c")))
        // Non-string keys make the task fail with ClassCastException.
        BackgroundTask(mapOf(1 to "x"), store, failed, 15).run()
        assertTrue(done.task.isSuccessful && failed.task.exception is ClassCastException)
    }

    @Test
    fun deviceIdentifiersReported() {
        val resolver = app.contentResolver
        // With limit_ad_tracking set to 0, the advertising id is reported together with both flags
        // as "true".
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 0)
        Settings.Secure.putString(resolver, "advertising_id", "ad-1")
        val got = ArrayList<List<Pair<String, String?>>>()
        val consumer: MapConsumer = { got.add(it.toList()) }
        BackgroundTask(KeyValues(), app, consumer, 16).run()
        assertEquals(listOf(listOf(AdIdAttribute.key to "ad-1", PrimaryFlagAttribute.key to "true", SecondaryFlagAttribute.key to "true")), got)
    }
}
