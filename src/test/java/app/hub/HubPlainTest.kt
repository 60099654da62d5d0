/*
 * Plain JVM tests for the MultiHandler forms that need no Android runtime. Each test wraps a fake
 * target, drives the single entry point that form exposes, and checks what the fake recorded or
 * what the handler returned. The headers helper unwraps the multimap built by the RTSP form into a
 * plain list of values per header name.
 */
package app.hub

import Q5.PurchasesError
import Q5.PurchasesErrorCode
import adload.*
import adoverlay.*
import bridge.ReplyCallback
import callbacks.PurchaseErrorCallback
import channels.Messenger
import codecs.EventHandler
import collect.ArrayValueListBuilder
import com.google.android.gms.internal.fido.*
import com.google.android.gms.tasks.TaskCompletionSource
import consentinfo.ConsentFormError
import core.*
import fidoclient.CredentialClient
import fidooptions.CredentialOptions
import java.net.*
import java.util.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import multimap.MultimapBuilder
import org.junit.Assert.*
import org.junit.Test
import pending.*
import purchases.*
import states.FlowState
import store.PurchaseRecord

class HubPlainTest {
    private fun headers(h: MultiHandler) =
        (h.delegate as MultimapBuilder).map!!.mapValues { (it.value as ArrayValueListBuilder).build() }

    @Test
    fun rtspHeaders() {
        // The constructor seeds User-Agent, CSeq and Session. Added lines are split at the colon,
        // with names trimmed and given standard capitalisation and values trimmed. Lines without a
        // colon are dropped, and a second CSeq is appended after the seeded one.
        val h = MultiHandler("UA/1", "sess1", 3)
        h.addHeaderLines(listOf("Range: npt=0.000-", "transport:RTP/AVP;unicast", "garbage", " cseq : 4 "))
        assertEquals(mapOf("User-Agent" to listOf("UA/1"), "CSeq" to listOf("3", "4"), "Session" to listOf("sess1"),
            "Range" to listOf("npt=0.000-"), "Transport" to listOf("RTP/AVP;unicast")), headers(h))
        // A null session leaves out the Session header entirely.
        assertEquals(listOf("User-Agent", "CSeq"), headers(MultiHandler("u", null, 1)).keys.toList())
    }

    @Test
    fun fidoCall() {
        val service = zzs()
        val opts = CredentialOptions()
        val tcs = TaskCompletionSource<Any?>()
        // The call hands the same options object to the service and completes the task.
        MultiHandler(CredentialClient(), opts).accept(zzp(service), tcs)
        assertSame(opts, service.lastOptions)
        assertTrue(tcs.task.isComplete)
    }

    @Test
    fun httpHolder() {
        var disconnected = false
        // disconnect on form 18 reaches the wrapped connection.
        MultiHandler(object : HttpURLConnection(URL("http://localhost/")) {
            override fun disconnect() { disconnected = true }
            override fun usingProxy() = false
            override fun connect() {}
        }, 18).disconnect()
        assertTrue(disconnected)
    }

    @Test
    fun pendingPurchase() {
        val p = PendingPurchase(PendingProduct("p1"), PurchaseSession(Date(1000)), PurchaseState.PURCHASE_INITIATED)
        val h = MultiHandler(p, 0)
        // A pending purchase matches only when a time no earlier than the session start, 1000 ms
        // here, is given and one of the ids matches. A match is returned once and then cleared,
        // and a completed purchase does not match.
        assertNull(h.consumePendingPurchase(listOf("p1"), null))
        assertNull(h.consumePendingPurchase(listOf("p1"), 999))
        assertNull(h.consumePendingPurchase(listOf("p2"), 1000))
        assertSame(p, h.consumePendingPurchase(listOf("p2", "p1"), 1000))
        assertNull(h.consumePendingPurchase(listOf("p1"), 1000))
        assertNull(MultiHandler(p.copy(state = PurchaseState.PURCHASE_COMPLETED), 0).consumePendingPurchase(listOf("p1"), 2000))
    }

    @Test
    fun flowForwarding() {
        // Form 0 over a flow re-emits its values unchanged and in order.
        assertEquals(listOf(1, 2, 3), runBlocking { MultiHandler(flowOf(1, 2, 3), 0).toList() })
    }

    @Test
    fun purchaseCallbacks() {
        val err = PurchasesError(PurchasesErrorCode.StoreProblemError, "m")
        val told = ArrayList<Any?>()
        val posted = ArrayList<Any?>()
        // The poster records its arguments and reports the first record as failed. The callback
        // registered under p1, one of that record's ids, therefore receives the error.
        val core = PurchasesCore("u1", true, { list, user, finish, origin, allPending, _, onError ->
            posted.addAll(listOf(list, user, finish, origin, allPending))
            onError(list[0], err)
        }, PurchasesStateHolder(PurchasesState(mapOf("a" to PurchaseErrorCallback { told += "a" }, "p1" to PurchaseErrorCallback { told += it }))))
        val h = MultiHandler(core, 0)
        val list = listOf(PurchaseRecord(listOf("p0", "p1")))
        h.onPurchasesUpdated(list)
        // The first update is posted for user u1 with finish true, origin PURCHASE and allPending
        // true, and the flow state ends at NONE.
        assertEquals(listOf(list, "u1", true, PurchaseOrigin.PURCHASE, true), posted)
        assertEquals(listOf(err), told)
        assertEquals(FlowState.NONE, core.flowState)
        h.onPurchasesUpdated(list)
        // On the second update the allPending argument, the tenth recorded value, is false.
        assertEquals(false, posted[9])
        core.updateFlowState(null)
        // After the flow state is cleared, the first error goes to callback a and the second is
        // not delivered to anyone.
        h.onPurchasesError(err)
        h.onPurchasesError(err)
        assertEquals(listOf(err, "a"), told)
        assertEquals(FlowState.NONE, core.flowState)
    }

    @Test
    fun consentString() {
        val h = MultiHandler(21)
        h.setConsent(ConsentType.AD_STORAGE, ConsentStatus.API)
        h.setConsentFromPriority(ConsentType.AD_USER_DATA, -30)
        assertEquals("15070", h.toString())
        val c = MultiHandler(EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java))
        // Priorities -10, 30, -20 and 7 go to the first four consent types in declaration order.
        listOf(-10, 30, -20, 7).forEachIndexed { i, p -> c.setConsentFromPriority(ConsentType.values()[i], p) }
        assertEquals("13450", c.toString())
    }

    @Test
    fun consentFailureAndSuccess() {
        val got = ArrayList<Any?>()
        MultiHandler(ReplyCallback { r, c, m -> got.addAll(listOf(r, c, m)) }, 0)
            .onConsentInfoUpdateFailure(ConsentFormError(3, "m"))
        // A failure forwards a null result, the error code as a string and the message, while the
        // lambda form passes the success value through.
        MultiHandler { v: Any? -> got += v }.onSuccess("ok")
        assertEquals(listOf(null, "3", "m", "ok"), got)
    }

    @Test
    fun adLatencyAndOverlay() {
        val r = LatencyReporter()
        val h = MultiHandler(AdLoadTracker(r))
        val start = System.currentTimeMillis() - 50
        // Both calls report the time elapsed since start, at least 50 ms here. zza sends no
        // detail, and zzb passes its string along.
        h.zza(3, start)
        h.zzb(4, start, "d")
        assertEquals(listOf(3 to null, 4 to "d"), r.reports.map { it.first to it.third })
        assertTrue(r.reports.all { it.second >= 50 })
        val wv = AdWebView()
        // Closing the overlay notifies the web view once, and a null web view is skipped without
        // error.
        listOf(wv, null).forEach { MultiHandler(AdOverlayHost(it), 0).zza(true, 0, null, null) }
        assertEquals(1, wv.overlayClosedCount)
    }

    @Test
    fun videoEvents() {
        val names = ArrayList<String>()
        val handlers = ArrayList<EventHandler?>()
        val messenger = Messenger { channel, handler -> names += channel; handlers += handler }
        // Each channel registers under the base name, a dot and the suffix, or the bare base name
        // when the suffix is empty. Events sent before a listener attaches are queued and replayed
        // on listen.
        val queue = MultiHandler.createEventChannel(messenger, "7").delegate as EventQueue
        MultiHandler.createEventChannel(messenger, "")
        val base = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"
        assertEquals(listOf("$base.7", base), names)
        queue.success("a")
        val got = ArrayList<Any?>()
        handlers[0]!!.onListen(null) { got += it }
        queue.success("b")
        assertEquals(listOf("a", "b"), got)
    }
}
