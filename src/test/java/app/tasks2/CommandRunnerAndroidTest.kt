/*
 * Runs CommandRunner under Robolectric, so real framework objects such as Looper, Handler,
 * broadcasts, wake and Wi-Fi locks, media metrics sessions and FirebaseApp are available. Each
 * test picks a command code as the first constructor argument, passes the objects that command
 * works on, calls run() once, and then idles the main looper when the effect is expected to arrive
 * through a posted message. The pattern of asserting "not yet" before idling and "done" after is
 * what shows that an effect is posted rather than applied inline. A shadow of PlaybackSession
 * captures reported track events so the media metrics path can be checked without a real session.
 */
package app.tasks2

import android.content.Intent
import android.media.*
import android.media.metrics.*
import android.net.*
import android.net.wifi.WifiManager
import android.os.*
import android.telephony.TelephonyManager
import app.integration.PurchasesHelper
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CommandRunnerAndroidTest.RecordingSession::class])
class CommandRunnerAndroidTest {
    private val app = RuntimeEnvironment.getApplication()
    private val main: Looper = Looper.getMainLooper()

    // Shadowing PlaybackSession replaces its reporting method, so events land in the reported list
    // instead of reaching the platform.
    @Implements(PlaybackSession::class)
    class RecordingSession {
        @Implementation
        fun reportTrackChangeEvent(event: TrackChangeEvent) { reported.add(event) }

        // The list lives in a companion object, so every session instance created in a test
        // appends to the same list.
        companion object { val reported = ArrayList<Any>() }
    }

    @Test
    fun guardedCommandRethrowsOnTargetHandler() {
        val boom = IllegalStateException("boom")
        // run() must not throw here; the failure is expected to surface only when the main looper
        // processes the posted work.
        CommandRunner(0, Runnable { throw boom }, N4.PluginInstanceData(null, null, Handler(main))).run()
        // assertSame checks that the exact exception instance is rethrown, not a wrapper around
        // it.
        assertSame(boom, assertThrows(IllegalStateException::class.java) { shadowOf(main).idle() })
    }

    @Test
    fun audioManagerStoredBeforeOpen() {
        val condition = object : n0.e_2() {
            var seen: AudioManager? = null
            // The override captures l0.j.a at the moment c() runs, which lets the test check
            // ordering rather than only the final state.
            override fun c() = super.c().also { seen = l0.j.a }
        }
        // Clearing the static first means a non-null capture can only come from this run.
        l0.j.a = null
        CommandRunner(2, app, condition).run()
        assertTrue(condition.seen != null && condition.a)
    }

    @Test
    fun backgroundStatePostedOnlyToLiveThread() {
        val state = K0.w_2(1, n0.A_2(Handler(main)))
        // f is expected to be updated inline from 1 to 2, while e stays null until the posted
        // message is handled.
        CommandRunner(3, state, M7.M_2 { (it as Int) + 1 }).run()
        assertEquals(2 to null, state.f to state.e)
        shadowOf(main).idle()
        // After idling the main looper, e receives the same value 2 through the handler.
        assertEquals(2, state.e)
        val thread = HandlerThread("ended").apply { start() }
        val posted = ArrayList<Message>()
        val handler = object : Handler(thread.looper) {
            // Overriding sendMessageAtTime records every message handed to this handler, so an
            // empty list proves nothing was posted.
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean = posted.add(msg)
        }
        // Quitting and joining the thread before the run guarantees the handler's looper is dead
        // when the command executes.
        thread.quit()
        thread.join()
        val ended = K0.w_2(5, n0.A_2(handler))
        CommandRunner(3, ended, M7.M_2 { (it as Int) + 1 }).run()
        // f still moves from 5 to 6, but posted.size of 0 shows no message went to the ended
        // thread.
        assertEquals(6 to 0, ended.f to posted.size)
    }

    // Replaces the active network seen by ConnectivityManager; the fourth argument marks the
    // network available and the last one sets whether it is connected.
    private fun network(type: Int, subtype: Int, connected: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, subtype, true, connected))

    @Test
    fun connectivityReceiverAndNetworkTypeCodes() {
        // The observer runs submitted work at once, so updates from the broadcast are visible
        // right after idling.
        val observer = n0.p_2 { it.run() }
        // Code 4 is expected to register for connectivity broadcasts, since the later broadcast
        // changes observer.b.
        CommandRunner(4, observer, app).run()
        network(ConnectivityManager.TYPE_WIFI, 0, true)
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(main).idle()
        assertEquals(2, observer.b)
        // Each call runs code 5 against the current fake network and reads back the value the
        // observer stored.
        fun type(): Int = CommandRunner(5, I7.g_2(observer, 5), app).run().let { observer.b }
        network(ConnectivityManager.TYPE_WIFI, 0, false)
        // The expected values 1, 3 and 9 are asserted as given for disconnected Wi-Fi, EDGE and NR
        // respectively.
        assertEquals(1, type())
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true)
        assertEquals(3, type())
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true)
        assertEquals(9, type())
    }

    // Shared by both lock kinds: the command one above dispatch first hands the lock to the
    // holder, then dispatch runs twice with the flag first false and then true.
    private fun <L> lockReleased(lock: L, held: (L) -> Boolean, dispatch: Int) {
        val holder = O_2(0, null, lock)
        CommandRunner(dispatch + 1, holder, AtomicBoolean(false)).run()
        CommandRunner(dispatch, K1.b_2(holder), AtomicBoolean(false)).run()
        // With the flag false the lock must stay held.
        assertTrue(held(lock))
        CommandRunner(dispatch, K1.b_2(holder), AtomicBoolean(true)).run()
        val end = System.currentTimeMillis() + 5000
        // Release may happen off the calling thread, so the loop polls for up to 5000 ms instead
        // of asserting at once.
        while (held(lock) && System.currentTimeMillis() < end) Thread.sleep(10)
        assertFalse(held(lock))
    }

    @Test
    fun wakeAndWifiLocksReleasedWhileFlagSet() {
        val wake = app.getSystemService(PowerManager::class.java)!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t")
        wake.acquire()
        // Wake locks use codes 6 and 7.
        lockReleased(wake, { it.isHeld }, 6)
        @Suppress("DEPRECATION")
        val wifi = app.getSystemService(WifiManager::class.java)!!.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "t")
        wifi.acquire()
        // Wi-Fi locks use codes 8 and 9, with the same expectations as the wake lock.
        lockReleased(wifi, { it.isHeld }, 8)
    }

    @Test
    fun playerMessageDeliveredAndAlwaysProcessed() {
        val got = ArrayList<Any?>()
        val message = r0.g0_2({ type, payload -> got.add(type); got.add(payload) }, 7, "pay")
        CommandRunner(11, null, message).run()
        // The target must receive type 7 and payload "pay", and both flags e and f must be set
        // afterwards.
        assertTrue(got == listOf(7, "pay") && message.e && message.f)
        val failing = r0.g0_2({ _, _ -> throw r0.l_2("x") }, 1, null)
        // A thrown r0.l_2 is expected to come out of run() wrapped in a RuntimeException with the
        // original as its cause.
        val thrown = assertThrows(RuntimeException::class.java) { CommandRunner(11, null, failing).run() }
        // failing.f must still be true, so that flag is set even when delivery throws.
        assertTrue(thrown.cause is r0.l_2 && failing.f)
    }

    @Test
    fun mediaMetricsReachSession() {
        val session = app.getSystemService(MediaMetricsManager::class.java)!!.createPlaybackSession()
        val event = TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_AUDIO).build()
        CommandRunner(12, s0.i_2(session), event).run()
        // Exactly one event, the same one passed in, must reach the shadowed session.
        assertEquals(listOf(event), RecordingSession.reported)
    }

    @Test
    fun audioDisabledRecordedForPlayingPeriod() {
        val player = r0.C_2(r0.d0(k0.P_2(), H0.D("old"), 0L, 0L))
        // The playing period is changed after construction, so the recorded event must use
        // "playing" rather than the "old" id the player started with.
        player.s.d.e = H0.D("playing")
        CommandRunner(18, N0.E_2(r0.C_2.ComponentListener(player)), r0.c_2()).run()
        val (time, flag, event) = player.s.events.single()
        // The single recorded entry is expected to carry the playing period id, flag 1013 and
        // event kind 15.
        assertEquals(listOf(H0.D("playing"), 1013, 15), listOf((time as Pair<*, *>).first, flag, event.kind))
    }

    @Test
    fun routedDeviceUpdatesReceiverOnlyWhenChanged() {
        val receiver = t0.z_2.Receiver(app, null)
        val routing = PurchasesHelper(null, com.dexterous.flutterlocalnotifications.c_2(null, t0.z_2(receiver)), Handler(main), "listener")
        val device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()
        // A dynamic proxy stands in for AudioRouting and returns the speaker device only from
        // getRoutedDevice, with null for any other method.
        val source = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AudioRouting::class.java)) { _, m, _ ->
            if (m.name == "getRoutedDevice") device else null
        } as AudioRouting
        CommandRunner(20, routing, source).run()
        // The device is not applied inline; it arrives only after the main looper runs the posted
        // work.
        assertNull(receiver.h)
        shadowOf(main).idle()
        assertTrue(receiver.h === device && receiver.j != null)
        // Clearing j lets the next step detect whether an update happened at all.
        receiver.j = null
        // Passing the same device again must leave j null, showing no update is made when the
        // routed device has not changed.
        CommandRunner(19, routing, device).run()
        assertNull(receiver.j)
    }

    @Test
    fun intentHandedOff() {
        var got: Intent? = null
        CommandRunner(21, W3.W0_2 { got = it }, Intent("open")).run()
        assertEquals("open", got!!.action)
    }

    @Test
    fun deleteAppByNameOrFail() {
        FirebaseApp.initializeApp(app, emptyMap(), "deleteMe")
        val done = TaskCompletionSource<Any?>()
        val failed = TaskCompletionSource<Any?>()
        CommandRunner(24, "deleteMe", done).run()
        // FirebaseApp.getInstance throws IllegalStateException once the named app is gone, which
        // confirms the deletion happened.
        assertThrows(IllegalStateException::class.java) { FirebaseApp.getInstance("deleteMe") }
        // Deleting the same name again is expected to fail its task with IllegalStateException.
        CommandRunner(24, "deleteMe", failed).run()
        assertTrue(done.task.isSuccessful && failed.task.exception is IllegalStateException)
    }

    @Test
    fun playlistRefreshAndDelayedLoad() {
        val url = Uri.parse("http://localhost/a.m3u8")
        val bundle = y0.b_2(url)
        val tracker = x0.k_2(x0.k_2.Tracker(mutableMapOf<Any?, Any?>(url to bundle)))
        CommandRunner(25, x0.q_2(x0.q_2.Callback(tracker)), x0.j(url)).run()
        // Code 25 is expected to store the requested url in bundle.e.
        assertEquals(url, bundle.e)
        val other = Uri.parse("http://localhost/b.m3u8")
        bundle.i = true
        // Code 26 with i preset to true must reset i to false and switch e to the other url.
        CommandRunner(26, bundle, other).run()
        assertEquals(false to other, bundle.i to bundle.e)
    }

    @Test
    fun billingSetupResults() {
        val starts = ArrayList<Any?>()
        val client = object : w2.a_2() {
            override fun startConnection(listener: Any?) { starts.add(listener) }
            override fun d(feature: String): w2.f = w2.f(-2, "no $feature")
        }
        val retry = y6.BillingClientWrapper(null, client)
        // The same unavailable result is delivered twice to one wrapper.
        CommandRunner(27, w2.f(2, "unavailable"), retry).run()
        CommandRunner(27, w2.f(2, "unavailable"), retry).run()
        // After two failures the wrapper reports a pending reconnect and a stored delay of 2000
        // ms.
        assertEquals(true to 2000L, retry.reconnectScheduled to retry.reconnectDelayMs)
        // Nothing may start at 999 ms, yet one start appears at exactly 1000 ms, so the retry
        // posted first keeps the 1000 ms delay and the second failure adds no extra start.
        shadowOf(main).idleFor(Duration.ofMillis(999))
        assertTrue(starts.isEmpty())
        shadowOf(main).idleFor(Duration.ofMillis(1))
        assertEquals(listOf(retry), starts)

        var error: Q5.PurchasesError? = null
        retry.enqueue({}, { error = it })
        // Response code -2 is expected to reach queued work as an UnsupportedError through its
        // error callback.
        CommandRunner(27, w2.f(-2, "x"), retry).run()
        assertEquals(Q5.PurchasesErrorCode.UnsupportedError, error!!.a)

        var connected = false
        var ran = false
        val config = b6.AppConfig(Q5.Store.PLAY_STORE, b6.AppConfig.Flags(false), false, false, "store-1", null)
        val setup = y6.BillingClientWrapper(y6.BillingClientWrapper.Tracker(config), client).apply {
            stateListener = y6.BillingClientWrapper.StateListener { connected = true }
            // A large preset delay shows that a successful setup resets reconnectDelayMs to 1000.
            reconnectDelayMs = 8000L
            enqueue({ ran = true }, {})
        }
        CommandRunner(27, w2.f(0, ""), setup).run()
        assertTrue(connected && ran && setup.reconnectDelayMs == 1000L)
        // The diagnostics entry is expected to carry the store version from the config, an empty
        // services version, and the -2 result and message the fake client returns for feature
        // "fff".
        assertEquals(f6.DiagnosticsEntryName.PRODUCT_DETAILS_NOT_SUPPORTED to mapOf("play_store_version" to "store-1", "play_services_version" to "", "billing_response_code" to -2, "billing_debug_message" to "no fff"), setup.tracker!!.events.single())
    }
}
