package k6

import app.entitlements.OfflineEntitlementsManager

/**
 * Finishes an offline customer info calculation for user [b]: kind 0 caches the result and calls
 * every queued onSuccess with it, kind 1 calls every queued onError.
 */
class a_2(@JvmField val a: OfflineEntitlementsManager, @JvmField val b: String, @JvmField val c: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val callbacks: List<*>?
        synchronized(a) {
            if (c == 0) {
                a.cachedCustomerInfo = o
            }
            callbacks = (a.pendingCallbacks as MutableMap<String, *>).remove(b) as List<*>?
        }
        // The callbacks run outside the lock.
        callbacks?.forEach { entry ->
            val pair = entry as Pair<*, *>
            val callback = if (c == 0) pair.first else pair.second
            (callback as (Any?) -> Any?).invoke(o)
        }
        return Unit
    }
}
