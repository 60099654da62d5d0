/*
 * Plain JVM tests for PurchasesHelper forms that talk to a local HTTP server, a view model store,
 * a looped-back message channel and a line-based event file. logsOf swaps the global LogUtils
 * handler for one that records warning and error messages. It then runs the block and restores the
 * old handler even if the block throws.
 */
package app.integration

import androidx.lifecycle.*
import backend.*
import channels.BinaryMessenger
import codecs.StandardCodec
import com.sun.net.httpserver.HttpServer
import dispatch.Dispatcher
import endpoints.Endpoint
import java.net.*
import java.util.concurrent.*
import kotlin.jvm.internal.ClassReference
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import purchases.LogCallback
import results.BackendEvent
import storage.LineFileStore
import viewmodelextras.CreationExtras

fun logsOf(block: () -> Unit): List<String> {
    val logs = ArrayList<String>()
    val old = LogUtils.handler
    // Delegation keeps every other log method on the old handler.
    LogUtils.handler = object : LogCallback by old {
        override fun warn(tag: String, msg: String) { logs += msg }
        override fun error(msg: String, e: Throwable?) { logs += msg }
    }
    try { block() } finally { LogUtils.handler = old }
    return logs
}

class HelperPlainTest {
    class Vm : ViewModel()
    class Vm2 : ViewModel()

    @Test
    fun backendRequest() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        /**
         * The server echoes the Authorization header, so the test sees the key sent as a Bearer
         * token.
         */
        server.createContext("/v1/") {
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { o -> o.write("""{"a":"${it.requestHeaders.getFirst("Authorization")}"}""".toByteArray()) }
        }
        server.start()
        val out = SynchronousQueue<Any>()
        val executor = Executors.newSingleThreadExecutor()
        val helper = PurchasesHelper("k", Dispatcher(executor), AppConfig(URL("http://127.0.0.1:${server.address.port}/v1/")), http.HttpClient())
        val call = { helper.performRequest(Endpoint("x"), null, Delay.NONE, { out.put(it!!) }) { c, b, _ -> out.put("$c ${(b as JSONObject)["a"]}") } }
        call()
        assertEquals("200 Bearer k", out.take())
        server.stop(0)
        executor.shutdown()
        /**
         * Once the executor is shut down, the dispatcher refuses new work and only logs this
         * message.
         */
        assertEquals(listOf("Enqueuing operation in closed dispatcher."), logsOf(call))
    }

    @Test
    fun viewModelProvider() {
        var key: Any? = null
        // The factory records the key passed in the extras, so the test can check it equals the
        // requested key.
        val factory = object : X_2 {
            override fun b(modelClass: Class<*>, extras: CreationExtras) =
                (modelClass.newInstance() as ViewModel).also { key = extras.map[O_2.d] }
        }
        val helper = PurchasesHelper(ViewModelStore(), factory, CreationExtras())
        val vm = helper.getOrCreateViewModel("k", ClassReference(Vm::class.java))
        assertSame(vm, helper.getOrCreateViewModel("k", ClassReference(Vm::class.java)))
        // Asking for a different class under the same key creates a new model and clears the old
        // one.
        assertTrue(key == "k" && helper.getOrCreateViewModel("k", ClassReference(Vm2::class.java)) is Vm2 && vm.cleared)
        // The saved-state factory also reuses the cached model for a repeated key.
        val saved = PurchasesHelper(ViewModelStore(), S_2(app.savedstate.LazySupplierTest.FakeLifecycle(), Any()), CreationExtras())
        val created = saved.getOrCreateViewModel("s", ClassReference(Vm::class.java))
        assertSame(created, saved.getOrCreateViewModel("s", ClassReference(Vm::class.java)))
    }

    @Test
    fun typedChannel() {
        var h: BinaryMessenger.BinaryMessageHandler? = null
        val messenger = object : BinaryMessenger {
            // Routes sends straight back to the registered handler, so the codec encodes and
            // decodes within one call.
            override fun send(channel: String, message: java.nio.ByteBuffer?, callback: BinaryMessenger.BinaryReply?) =
                h!!.onMessage(message) { callback?.reply(it) }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) { h = handler }
        }
        val channel = PurchasesHelper(messenger, "c", StandardCodec.INSTANCE, null)
        channel.setMessageHandler { m, r -> r.reply("$m pong") }
        var answer: Any? = null
        channel.send("ping") { answer = it }
        assertEquals("ping pong", answer)
    }

    @Test
    fun eventLineFile() {
        val store = LineFileStore(java.nio.file.Files.createTempDirectory("ev").toFile())
        val helper = PurchasesHelper(store, "e/log", { e: Any? -> (e as BackendEvent).name }, { l: Any? -> BackendEvent(l as String) })
        val read = ArrayList<Any?>()
        for (name in listOf("a", "b", "c")) helper.appendLog(BackendEvent(name))
        // After appending a, b and c and requesting refresh with 2, only c is read back.
        helper.requestRefresh(2)
        helper.readFile { read.addAll(it as Sequence<*>) }
        assertEquals(listOf(BackendEvent("c")), read)
    }
}
