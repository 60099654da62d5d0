package y6

import android.os.Handler
import android.os.Looper

/**
 * Billing client wrapper: requests queue until the connection is set up; a failed setup schedules
 * a reconnect after o milliseconds.
 */
class BillingClientWrapper(@JvmField val g: BillingClientWrapper.Tracker?, @JvmField var l: w2.a_2?) {
    @JvmField var b: StateListener? = null
    @JvmField var o: Long = 1000L
    @JvmField var p: Boolean = false
    @JvmField val f = TokenCache()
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
    fun x() {
        drain().forEach { it.first() }
    }

    /** Fails and clears the queued requests. */
    fun C(error: Q5.PurchasesError) {
        drain().forEach { it.second(error) }
    }

    /** Starts connecting again after delayMs, on the main looper. */
    fun t(delayMs: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ l?.startConnection(this) }, delayMs)
    }

    fun interface StateListener {
        fun m()
    }

    /** Records diagnostics events in order; a holds the app config. */
    class Tracker(@JvmField val a: Any?) {
        @JvmField val events = ArrayList<Pair<f6.DiagnosticsEntryName, Map<String, Any?>>>()

        fun p(name: f6.DiagnosticsEntryName, properties: Map<String, Any?>) {
            synchronized(events) { events.add(Pair(name, properties)) }
        }
    }

    /** Purchase tokens already handled, with what handled them. */
    class TokenCache {
        @JvmField val handled = LinkedHashMap<String, Any?>()

        fun a(token: String, value: Any?) {
            synchronized(handled) { handled[token] = value }
        }
    }
}
