/*
 * Runs one of many small jobs, chosen by an integer kind, and casts payload and target to whatever
 * types that job expects. The jobs cover several areas: running a wrapped task and forwarding its
 * failure, classifying the active network, releasing wake and Wi-Fi locks, and applying batched
 * playback updates. Others forward media metrics events, react to audio routing changes, complete
 * TaskCompletionSource results and handle billing setup responses. Some kinds create further
 * CommandRunners: kind 6 starts kind 7, kind 8 starts kind 9, and kind 20 posts kind 19. A kind
 * paired with objects of the wrong type fails with a ClassCastException at the first cast.
 */
package app.tasks2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRouting
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.telephony.TelephonyManager
import app.integration.PurchasesHelper
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import java.util.concurrent.atomic.AtomicBoolean
import r0.d0
import r0.g0_2
import r0.i0_2
import W3.W0_2

/**
 * Holds a kind code plus two untyped objects; each branch of run decides what payload and target
 * must be, and every kind outside 0 to 28 lands in the final branch.
 */
class CommandRunner(
    val kind: Int,
    val payload: Any?,
    val target: Any?,
) : Runnable {

    /**
     * Dispatches on kind; most branches only cast and delegate, while the network, lock,
     * playback-update and billing branches carry their own logic.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Any Throwable from the task is logged and, when the target's handler is non-null,
            // posted to that handler inside a b6.RethrowTask with code 0; with a null handler it
            // is only logged.
            0 -> {
                val r = payload as Runnable
                try {
                    r.run()
                } catch (throwable: Throwable) {
                    app.tasks2.SdkLogHandler.current.error("Exception running command: $throwable", null)
                    val h = (target as N4.PluginInstanceData).handler as Handler?
                    h?.post(b6.RethrowTask(throwable, 0))
                }
            }
            1 -> {
                val t = target as e.r_2
                val wrap = payload as e.i_2
                val q = e.d_2(t, wrap)
                wrap.a_5.a(q)
            }
            2 -> {
                // The static l0.j.a is assigned before the target's c() runs, so that call happens
                // after the field already holds the AudioManager or null.
                l0.j.a = (payload as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                (target as n0.e_2).c()
            }
            // Applies f to st.f, stores the result back into st.f, and builds a message from it;
            // delivery is skipped once the thread behind m's looper has ended.
            3 -> {
                val st = payload as K0.w_2
                val f = target as M7.M_2
                val step = f.apply(st.f)
                st.f = step
                val msg = n0.b_2(st, step, 1)
                val m = st.c as n0.A_2
                if (m.a.looper.thread.isAlive) {
                    m.c(msg)
                }
            }
            4 -> {
                val cm = payload as n0.p_2
                val f = IntentFilter()
                // Registers a receiver built from cm with code 5 for connectivity-change
                // broadcasts on the given context.
                f.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                val rd = I7.g_2(cm, 5)
                (target as Context).registerReceiver(rd, f)
            }
            5 -> {
                val rd = payload as I7.g_2
                val cm = rd.b as n0.p_2
                val context = target as Context
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Network type codes: 0 unknown, 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 other cellular, 7 ethernet, 8 other, 9 5G
                var networkType = 0
                // A null ConnectivityManager or a SecurityException leaves the code at 0; a
                // network that is absent or not connected gives 1. For example, a connected mobile
                // network with subtype LTE yields 5.
                try {
                    val activeNetwork = connectivityManager?.activeNetworkInfo
                    if (connectivityManager != null) {
                        networkType =
                            if (activeNetwork != null && activeNetwork.isConnected) when (activeNetwork.type) {
                                ConnectivityManager.TYPE_WIFI -> 2
                                // WiMAX is reported with the same code as LTE.
                                ConnectivityManager.TYPE_WIMAX -> 5
                                ConnectivityManager.TYPE_ETHERNET -> 7
                                ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> when (activeNetwork.subtype) {
                                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> 3
                                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                                    TelephonyManager.NETWORK_TYPE_LTE -> 5
                                    // IWLAN is reported with the same code as Wi-Fi.
                                    TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                                    // NR maps to 9 only from API 29; on older levels it falls back
                                    // to 0.
                                    TelephonyManager.NETWORK_TYPE_NR -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                                    else -> 6
                                }
                                else -> 8
                            } else 1
                    }
                } catch (ignored: SecurityException) {
                }
                // On API 31 and above a code of 5 is not reported here directly: a telephony
                // callback for cm is registered on cm.a and then unregistered, and only a
                // RuntimeException from that sequence makes this branch call cm.c(5).
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val telephonyCallback = n0.n_2(cm)
                        telephonyManager.registerTelephonyCallback(cm.a, telephonyCallback)
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback)
                    } catch (e2: RuntimeException) {
                        cm.c(5)
                    }
                } else {
                    // Every other case reports the computed code straight away.
                    cm.c(networkType)
                }
            }
            // The lock is released on a new named thread running kind 7, so the caller does not
            // block; no thread starts when the flag is already false.
            6 -> {
                val m = (payload as K1.b_2).d as app.tasks2.O_2
                val s = target as AtomicBoolean
                if (s.get()) {
                    val thread = Thread(CommandRunner(7, m, s), "ExoPlayer:WakeLockManager")
                    thread.start()
                }
            }
            7 -> {
                val m = payload as app.tasks2.O_2
                val s = target as AtomicBoolean
                // The flag is checked again under m's lock, so a flag cleared between thread start
                // and this point skips the release; a null lock is also skipped.
                synchronized(m) {
                    if (s.get()) {
                        val wl = m.c as PowerManager.WakeLock?
                        wl?.release()
                    }
                }
            }
            // Same pattern as kind 6, but it starts kind 9 for the Wi-Fi lock.
            8 -> {
                val m = (payload as K1.b_2).d as app.tasks2.O_2
                val s = target as AtomicBoolean
                if (s.get()) {
                    val thread = Thread(CommandRunner(9, m, s), "ExoPlayer:WifiLockManager")
                    thread.start()
                }
            }
            9 -> {
                val m = payload as app.tasks2.O_2
                val s = target as AtomicBoolean
                // Checks the flag again under m's lock before releasing; a cleared flag or null
                // lock skips the release.
                synchronized(m) {
                    if (s.get()) {
                        val wl = m.c as WifiManager.WifiLock?
                        wl?.release()
                    }
                }
            }
            // Subtracts i.a from the pending counter p.I, and records i.d into p.X with p.Y set
            // when i.c is true. Example: p.I of 3 and i.a of 1 leave 2, so only the flag
            // bookkeeping runs. The rest waits until the counter reaches 0.
            10 -> {
                val p = payload as r0.C_2
                val i = target as r0.G
                p.I -= i.a
                val pendingOperationAcks = p.I
                if (i.c) {
                    p.X = i.d
                    p.Y = true
                }
                if (pendingOperationAcks == 0) {
                    val d = i.e as d0
                    val tt0 = d.a
                    val ttNull = p.D0.a.p()
                    val ttNull2 = tt0.p()
                    var positionDiscontinuity = -1
                    var positionDiscontinuityPositionUs = -9223372036854775807L
                    var timelineOrMediaItemUpdated = true
                    // When p() is false for the current p.D0.a but true for the new d.a, p.E0 is
                    // reset to -1 and p.F0 to 0.
                    if (!ttNull && ttNull2) {
                        p.E0 = -1
                        p.F0 = 0L
                    }
                    // When p() is false for the new d.a, its h array is copied element by element
                    // into p.p as each entry's b; the sizes are passed to H8.b_2.x before copying.
                    if (!ttNull2) {
                        val tt1 = (tt0 as i0_2).h
                        val tt2 = listOf(*tt1)
                        H8.b_2.x(tt2.size == p.p.size)
                        var i: Int
                        i = 0
                        while (i < tt2.size) {
                            (p.p[i] as r0.z_2).b = tt2[i] as k0.P_2
                            i++
                        }
                    }
                    // With p.Y set, the update flag turns false if p() is true for both old and
                    // new, or if d.b and d.d match p.D0.b and p.D0.s.
                    if (p.Y) {
                        val bothEmpty = ttNull2 && ttNull
                        val unchanged = d.b == p.D0.b && d.d == p.D0.s
                        if (bothEmpty || unchanged) {
                            timelineOrMediaItemUpdated = false
                        }
                        if (timelineOrMediaItemUpdated) {
                            positionDiscontinuity = p.B()
                            // The position is d.d plus the period's e after g fills p.o for d.b.a,
                            // but only when the new d.a has p() false and d.b.b() is false; for
                            // example, d.d of 5000000 and period.e of 2000000 give 7000000,
                            // otherwise the result is plain d.d.
                            positionDiscontinuityPositionUs = if (!ttNull2 && !d.b.b()) {
                                val period = p.o
                                tt0.g(d.b.a, period)
                                d.d + period.e
                            } else {
                                d.d
                            }
                        }
                    } else {
                        // Without p.Y, no update is flagged, the discontinuity stays -1 and the
                        // position keeps its initial minimum value.
                        timelineOrMediaItemUpdated = false
                        positionDiscontinuity = -1
                    }
                    // p.Y is cleared before p.Y(...) is called, so the next batch starts without a
                    // pending flag.
                    p.Y = false
                    p.Y(d, 1, timelineOrMediaItemUpdated, p.X, positionDiscontinuityPositionUs, positionDiscontinuity)
                }
            }
            11 -> {
                val g = target as g0_2
                try {
                    synchronized(g) {
                    }
                    // g.a(true) runs in finally, so it still happens when g.a.d throws; an r0.l_2
                    // is logged and rethrown wrapped in a RuntimeException.
                    try {
                        g.a.d(g.c, g.d)
                    } finally {
                        g.a(true)
                    }
                } catch (r: r0.l_2) {
                    n0.a_2.f("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", r)
                    throw RuntimeException(r)
                }
            }
            // Kinds 12 to 16 forward one media metrics object to payload's d; the target's type
            // picks the report method.
            12 -> {
                val e = target as TrackChangeEvent
                (payload as s0.i_2).d.reportTrackChangeEvent(e)
            }
            13 -> {
                val e = target as NetworkEvent
                (payload as s0.i_2).d.reportNetworkEvent(e)
            }
            14 -> {
                val e = target as PlaybackErrorEvent
                (payload as s0.i_2).d.reportPlaybackErrorEvent(e)
            }
            15 -> {
                val pm = target as PlaybackMetrics
                (payload as s0.i_2).d.reportPlaybackMetrics(pm)
            }
            16 -> {
                val e = target as PlaybackStateEvent
                (payload as s0.i_2).d.reportPlaybackStateEvent(e)
            }
            17 -> {
                val listener = payload as N0.E_2
                n7.a_2.e(listener.b.a.F, target as r0.b_2)
            }
            18 -> {
                val listener = payload as N0.E_2
                val c = target as r0.c_2
                synchronized(c) {
                }
                val audioOutputProvider = listener.b
                val audioSink = audioOutputProvider.a.s
                // Calls the sink's L with the result of H on d.e, the value 1013 and s0.b_2(15).
                audioSink.L(audioSink.H(audioSink.d.e as H0.D?), 1013, s0.b_2(15))
            }
            19 -> {
                val routing = payload as PurchasesHelper
                // Nothing happens while routing.fourth or the owner's h is null.
                if (routing.fourth != null) {
                    val holder = routing.second as com.dexterous.flutterlocalnotifications.c_2
                    val audioOwner = holder.b as t0.z_2
                    val deviceState = audioOwner.h
                    if (deviceState != null) {
                        val routedDevice = target as AudioDeviceInfo
                        // The device state changes only when the routed device differs from the
                        // stored one, so repeated reports of the same device cause no call.
                        if (routedDevice != deviceState.h) {
                            deviceState.h = routedDevice
                            deviceState.a(t0.b_2.c(deviceState.a, deviceState.i, routedDevice))
                        }
                    }
                }
            }
            20 -> {
                val routing = payload as PurchasesHelper
                val routedDevice = (target as AudioRouting).routedDevice
                // A null routed device posts nothing. Otherwise kind 19 runs on routing.third's
                // handler.
                if (routedDevice != null) {
                    val handler = routing.third as Handler
                    handler.post(CommandRunner(19, routing, routedDevice))
                }
            }
            21 -> {
                val e = payload as W0_2
                val i = target as Intent
                e.a(i)
            }
            22 -> {
                // Completes ts with p0.a()'s value or with the Exception it throws; an Error is
                // not caught, propagates and leaves ts incomplete.
                val ts = target as TaskCompletionSource<Any?>
                val p0 = payload as t5.n_2
                try {
                    ts.setResult(p0.a())
                } catch (e: Exception) {
                    ts.setException(e)
                }
            }
            23 -> {
                val ts = target as TaskCompletionSource<Any?>
                val m = payload as v7.d_2
                // The static v7.d_2.i is cleared only after m.c() returns normally; on an
                // exception it is left as is and ts fails.
                try {
                    m.c()
                    v7.d_2.i.clear()
                    ts.setResult(null)
                } catch (e: Exception) {
                    ts.setException(e)
                }
            }
            24 -> {
                val name = payload as String
                val ts = target as TaskCompletionSource<Any?>
                // An IllegalStateException from app.b() is ignored, so ts still gets a null
                // result; any other Exception, including one from FirebaseApp.f, fails ts.
                try {
                    val app = FirebaseApp.f(name)
                    try {
                        app.b()
                    } catch (_: IllegalStateException) {
                    }
                    ts.setResult(null)
                } catch (e: Exception) {
                    ts.setException(e)
                }
            }
            25 -> {
                val holder = (payload as x0.q_2).c
                val j = target as x0.j
                ((holder.b as x0.k_2).b.d.get(j.m) as y0.b_2).c(true)
            }
            26 -> {
                // i.i is set to false before i.d receives the Uri.
                val i = payload as y0.b_2
                i.i = false
                i.d(target as Uri)
            }
            27 -> {
                handleBillingResult()
            }
            28 -> {
                // Invokes the callback with the PurchasesError carried as target.
                val c = payload as (Any?) -> Any?
                val errRQ = target as Q5.PurchasesError
                c.invoke(errRQ)
            }
            else -> {
                // Reached by every kind not listed above, including negative values and values
                // above 28: runs c.e() and completes the task with null or with the Exception it
                // throws.
                val result = target as TaskCompletionSource<Any?>
                val c = payload as y7.f
                try {
                    c.e()
                    result.setResult(null)
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
        }
    }

    // Logs with the "[Purchases] - " tag when the configured level allows debug output
    private inline fun logDebug(message: () -> String) {
        val level = logging.LogLevel.DEBUG
        // Because the function is inline and the lambda is called only inside this check, the
        // message string is built only when the current level lets debug output through.
        if (logstate.CurrentLogLevel.level <= level) {
            app.tasks2.SdkLogHandler.current.debug(C.LogTag.forLevel(level, StringBuilder("[Purchases] - ")), message())
        }
    }

    // Logs with the "[Purchases] - " tag when the configured level allows warnings
    private inline fun logWarn(message: () -> String) {
        val level = logging.LogLevel.WARN
        // The warning text is built only when the current level is at or below WARN.
        if (logstate.CurrentLogLevel.level <= level) {
            app.tasks2.SdkLogHandler.current.warn(C.LogTag.forLevel(level, StringBuilder("[Purchases] - ")), message())
        }
    }

    /**
     * Sorts billing setup responses by code. Codes -2 and 3 fail pending requests and return; -1,
     * 1, 2, 6 and 12 log a warning and fall through to the reconnect logic below. Codes 4, 7 and 8
     * only log, and 0 finishes setup. Any other code returns silently.
     */
    private fun handleBillingResult() {
        val result = payload as w2.f
        val subscription = target as y6.BillingClientWrapper
        when (result.a) {
            -2, 3 -> {
                val errorMessage = L3.BillingResultDescriber.describe(result)
                val error: Q5.PurchasesError
                // Only this exact debug message yields a StoreProblemError with the longer
                // guidance text; other messages go through the mapper with the response code.
                if (result.c == "Google Play In-app Billing API version is less than 3") {
                    error = Q5.PurchasesError(Q5.PurchasesErrorCode.StoreProblemError,
                        "Billing is not available in this device. Make sure there's an account configured in Play Store. Reopen the Play Store or clean its caches if this keeps happening. Original error message: $errorMessage")
                    app.tasks2.SdkLogHandler.logError(error)
                } else {
                    error = N3.BillingErrorMapper.toPurchasesError(result.a, "Billing is not available in this device. $errorMessage")
                    app.tasks2.SdkLogHandler.logError(error)
                }
                // Pending requests receive the error, and the return skips the reconnect logic.
                subscription.failPending(error)
                return
            }
            -1, 1, 2, 6, 12 -> {
                logWarn { "${result.c} (${result.a})" }
            }
            4, 7, 8 -> {
                logWarn { result.c }
                return
            }
            0 -> {
                logDebug { "Billing Service Setup finished" }
                // The listener is read under the subscription's lock but called outside it, so
                // onSetupFinished runs without that lock held.
                val listener = synchronized(subscription) {
                    subscription.stateListener
                }
                listener?.onSetupFinished()
                subscription.runPending()
                // The delay goes back to 1000 ms after pending requests run, so the next reconnect
                // sequence starts from the base delay.
                subscription.reconnectDelayMs = 1000L
                if (subscription.tracker == null) {
                    return
                }
                // This step runs only with a non-null tracker; a -2 response records a diagnostics
                // entry, with missing version strings sent as empty strings. Any other response
                // ends the method.
                val featureResult = subscription.billingClient?.d("fff")
                if (featureResult != null) {
                    val responseCode = featureResult.a
                    if (responseCode == -2) {
                        val tracker = subscription.tracker
                        val debugMessage = featureResult.c
                        val info = tracker.appConfig as b6.AppConfig
                        tracker.track(
                            f6.DiagnosticsEntryName.PRODUCT_DETAILS_NOT_SUPPORTED,
                            mapOf(
                                Pair("play_store_version", info.playStoreVersion ?: ""),
                                Pair("play_services_version", info.playServicesVersion ?: ""),
                                Pair("billing_response_code", responseCode),
                                Pair("billing_debug_message", debugMessage)
                            )
                        )
                        return
                    }
                }
                return
            }
            else -> return
        }

        // Only the first unavailable result schedules a reconnect. After that, later failures
        // only log.
        if (!subscription.reconnectScheduled) {
            logWarn { "Billing Service is not available, disconnect was not called yet. Calling endConnection" }
            // The flag is set before scheduling, so later failures take the else branch until
            // something else resets it.
            subscription.reconnectScheduled = true
            subscription.reconnectAfter(subscription.reconnectDelayMs)
            // Doubles the delay for the next attempt, capped at 900000 ms. Example: 1000, 2000,
            // 4000 and so on up to 512000, after which 1024000 is cut to 900000.
            subscription.reconnectDelayMs = Math.min(subscription.reconnectDelayMs * 2, 900000L)
        } else {
            logWarn { "Billing Service is not available and endConnection was called already. Not reconnecting!" }
        }
    }
}
