package y6

import android.os.Handler
import android.os.Looper

/**
 * Billing client wrapper: requests queue until the connection is set up; a failed setup schedules
 * a reconnect after reconnectDelayMs milliseconds.
 */
class BillingClientWrapper(@JvmField val tracker: BillingClientWrapper.Tracker?, @JvmField var billingClient: w2.a_2?) {
    @JvmField var stateListener: StateListener? = null
    @JvmField var reconnectDelayMs: Long = 1000L
    @JvmField var reconnectScheduled: Boolean = false
    @JvmField val tokenCache = TokenCache()
    private val pending = ArrayList<Pair<() -> Unit, (Q5.PurchasesError) -> Unit>>()

    /** Queues a request: run once connected, or failed with the setup error. */
    fun enqueue(request: () -> Unit, onError: (Q5.PurchasesError) -> Unit) {
        synchronized(pending) { pending.add(Pair(request, onError)) }
    }

    private fun drain(): List<Pair<() -> Unit, (Q5.PurchasesError) -> Unit>> = synchronized(pending) {
        val all = ArrayList(pending)
        pending.clear()
        all
    }

    /** Runs the queued requests. */
    fun runPending() {
        drain().forEach { it.first() }
    }

    /** Fails and clears the queued requests. */
    fun failPending(error: Q5.PurchasesError) {
        drain().forEach { it.second(error) }
    }

    /** Starts connecting again after delayMs, on the main looper. */
    fun reconnectAfter(delayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ billingClient?.startConnection(this) }, delayMs)
    }

    fun interface StateListener {
        fun onSetupFinished()
    }

    /** Records diagnostics events in order. */
    class Tracker(@JvmField val appConfig: Any?) {
        @JvmField val events = ArrayList<Pair<f6.DiagnosticsEntryName, Map<String, Any?>>>()

        fun track(name: f6.DiagnosticsEntryName, properties: Map<String, Any?>) {
            synchronized(events) { events.add(Pair(name, properties)) }
        }
    }

    /** Purchase tokens already handled, with what handled them. */
    class TokenCache {
        @JvmField val handled = LinkedHashMap<String, Any?>()

        fun put(token: String, value: Any?) {
            synchronized(handled) { handled[token] = value }
        }
    }
}
