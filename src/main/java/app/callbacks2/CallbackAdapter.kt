/*
 * Adapts one untyped delegate to many callback interfaces. Each override casts delegate to the
 * type it needs and forwards the call, so only the methods that match the delegate's real type
 * work, and the others fail at the cast. The warn, error, verbose, debug and info callbacks all go
 * through logWithLevel, which hands a level-and-message map to a LogListener delegate. The remote
 * overlay callbacks accept a null delegate and log a RemoteException instead of rethrowing it. The
 * companion holds a volatile shared instance and a batch-counting helper.
 */
package app.callbacks2

import analytics.EventSink
import analytics.EventSinkImpl
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.SparseIntArray
import android.widget.ImageView
import app.bridge.ConsentMessenger
import com.dexterous.flutterlocalnotifications.i_2
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.zzbmj
import com.google.android.gms.internal.ads.zzbmz
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import dispatch.DispatchTask
import display.DisplayCallback
import flowops.ForwardingCollector
import hooks.LogListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import layout.RefreshHost
import logging.ErrorLogger
import measurement.ConsentUpdateListener
import measurement.EventLogger
import measurement.EventRecorder
import measurement.ResponseProcessor
import messaging.ResultSink
import network.ResponseListener
import purchases.DispatchMode
import purchases.LogCallback
import purchases.LogLevel
import purchases.PurchaseManager
import remote.RemoteOverlayCallback
import reporting.EventForwarder
import util.Listener
import wrappers.ValueWrapper
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

class CallbackAdapter : OnCompleteListener<Any?>, LogCallback, ResponseListener, Flow<Any?>, EventForwarder,
    DisplayCallback, ConsentUpdateListener, EventLogger, Listener, OnFailureListener, i_2, zzbmj {

    /**
     * Set by the constructors, and its runtime type decides which overrides can be called, since
     * each one casts it to a different type.
     */
    @JvmField
    var delegate: Any? = null

    constructor() : super()
    constructor(delegate: Any?) : super() {
        this.delegate = delegate
    }
    /**
     * Picks a fresh container by flag: 6 gives a SparseIntArray, 14 an AtomicInteger starting at
     * 0, 25 a ConcurrentHashMap, and every other value a HashSet.
     */
    constructor(flag: Int) {
        when (flag) {
            6 -> {
                delegate = SparseIntArray()
            }
            14 -> {
                val counter: AtomicInteger? = AtomicInteger(0)
                delegate = counter
            }
            25 -> {
                delegate = ConcurrentHashMap<Any, Any>()
                val counter = AtomicInteger(0)
            }
            else -> {
                delegate = HashSet<Any?>()
            }
        }
    }

    /**
     * The tag is dropped here and in verbose, debug and info, so only the message reaches the
     * listener.
     */
    override fun warn(tag: String, msg: String) =
        logWithLevel(LogLevel.WARN, msg)

    /**
     * Accepts only calls with a null or empty origin, but the delegate cast runs before that
     * check, so a delegate that is not an EventRecorder fails even when the origin would be
     * rejected.
     */
    override fun logEvent(origin: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val recorder = delegate as EventRecorder
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        val currentTime: Long = System.currentTimeMillis()
        // The bundle is recorded under the strings "auto" and "_err", stamped with the wall-clock
        // time read just above.
        recorder.recordEvent("auto", "_err", bundle, true, true, currentTime)
    }

    /**
     * With a throwable, "sync failed" becomes for example "sync failed. Throwable:
     * java.io.IOException: timeout"; without one the message passes through unchanged.
     */
    override fun error(msg: String, e: Throwable?) {
        var message = msg
        if (e != null) {
            message = "$msg. Throwable: $e"
        }
        logWithLevel(LogLevel.ERROR, message)
    }

    override fun onResponse(
        key: String?, status: Int, error: IOException?, body: ByteArray?,
        headers: Map<*, *>?
    ) { (delegate as ResponseProcessor).processResponse(key, status, error, body, headers)
    }

    /**
     * The delegate flow is collected through a ForwardingCollector built around the caller's
     * collector, so emitted values reach the caller only through that wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val adapter = ForwardingCollector(collector, 0)
        (delegate as Flow<Any?>).collect(adapter)
    }

    override fun verbose(tag: String, msg: String) { logWithLevel(LogLevel.VERBOSE, msg) }
    override fun debug(tag: String, msg: String) { logWithLevel(LogLevel.DEBUG, msg) }
    override fun info(tag: String, msg: String) = logWithLevel(LogLevel.INFO, msg)
    override fun l() { (delegate as ResultSink).error(
        null,
        "permissionRequestInProgress",
        "Another permission request is already in progress")
    }

    /**
     * The task's result is never inspected, so success, failure and cancellation each release the
     * latch by one count.
     */
    override fun onComplete(task: Task<Any?>) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onConsentInfoUpdateSuccess() {
        (delegate as ConsentMessenger).complete(null)
    }

    /**
     * A null delegate makes this a no-op, and a RemoteException from the remote side is logged and
     * not rethrown while any other exception still propagates; onError and onShown follow the same
     * pattern.
     */
    override fun onDismissed(bundle: Bundle?) {
        val callback = delegate as RemoteOverlayCallback?
        if (callback != null) {
            try {
                callback.onDismissed(bundle)
            } catch (e: RemoteException) {
                ErrorLogger.log("RemoteException in onDismissed", e)
            }
        }
    }

    override fun onError(bundle: Bundle?) {
        val callback = delegate as RemoteOverlayCallback?
        if (callback != null) {
            try {
                callback.onError(bundle)
            } catch (e: RemoteException) {
                ErrorLogger.log("RemoteException in onError", e)
            }
        }
    }

    /**
     * The coroutine suspended on this continuation resumes by throwing the given exception.
     */
    override fun onFailure(exception: Exception) {
        (delegate as Continuation<Any?>).resumeWithException(exception)
    }

    override fun onShown(bundle: Bundle?) {
        val callback = delegate as RemoteOverlayCallback?
        if (callback != null) {
            try {
                callback.onShown(bundle)
            } catch (e: RemoteException) {
                ErrorLogger.log("RemoteException in onShown", e)
            }
        }
    }

    override fun s(b: Boolean) { (delegate as ResultSink).success(b) }
    fun refresh() {
        (delegate as RefreshHost).target.refresh()
    }

    /**
     * The update listener is called on the current thread with the current state before the
     * DispatchTask is enqueued with the default mode.
     */
    fun dispatchUpdate() {
        val purchaseManager = delegate as PurchaseManager
        purchaseManager.updateListener.onUpdate(purchaseManager.currentState(), null)
        val task = DispatchTask(purchaseManager, 6)
        val mode = DispatchMode.DEFAULT
        purchaseManager.dispatcher.enqueue(task, mode)
    }

    /**
     * For LogLevel.WARN the map holds logLevel "WARN" and message set to the text passed in.
     */
    fun logWithLevel(level: LogLevel, message: String) {
        val fields = mapOf("logLevel" to level.name.uppercase(), "message" to message)
        (delegate as LogListener).invoke(
            fields
        )
    }

    /**
     * The two casts mean the delegate must be the EventSinkImpl implementation, not just any
     * EventSink, and the bundle is logged with the strings "clx" and "_ae".
     */
    override fun forward(bundle: Bundle?) {
        (delegate as EventSink as EventSinkImpl).log("clx", "_ae", bundle)
    }

    /**
     * Nothing happens when the ad view's b is null or the scale type is null; otherwise the scale
     * type is wrapped in a ValueWrapper, and a RemoteException from the delegate call is logged
     * instead of thrown.
     */
    override fun zza(scaleType: ImageView.ScaleType?) {
        val adDelegate: zzbmz? = (delegate as NativeAdView).b
        if (adDelegate != null) {
            if (scaleType != null) {
                try {
                    adDelegate.zzdC(ValueWrapper(scaleType))
                } catch (e: RemoteException) {
                    ErrorLogger.log("Unable to call setMediaViewImageScaleType on delegate", e)
                }
            }
        }
    }

    companion object {
        /**
         * Volatile, so a value written by one thread is seen by readers on other threads without
         * extra locking.
         */
        @JvmField
        @Volatile
        var sharedInstance: CallbackAdapter? = null

        /**
         * For a positive batchSize it counts only full batches: a batch closes when the running
         * count reaches batchSize, and the count then resets to 0. With events=5 and batchSize=2
         * the count reaches 2 at the second and fourth events, giving 2, and the leftover event is
         * not added because 1+1 > 2 is false. With batchSize 0, every event opens a batch and the
         * final check adds one more, so events=3 gives 4. Zero or negative events give 0.
         */
        @JvmStatic
        fun countBatches(events: Int, batchSize: Int) : Int {
            var currentBatchSize = 0
            var batches = 0
            var i = 0
            while (i < events) {
                currentBatchSize++
                if (currentBatchSize == batchSize) {
                    batches++
                    currentBatchSize = 0
                } else if (currentBatchSize > batchSize) {
                    batches++
                    currentBatchSize = 1
                }
                i++
            }
            return if (currentBatchSize + 1 > batchSize) batches + 1 else batches
        }
    }
}
