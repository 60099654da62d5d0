/*
 * Settles all sync callbacks waiting under one coordinator key from a single HTTP answer.
 */
package listeners

import billing.SyncCoordinator

// performRequest's onCompleted (code, body, headers): hands the answer to every callback pair
// pending under key, then forgets them.
class ListenerSyncCallback(
    private val kind: Int,
    private val target: Any?,
    private val key: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(code: Any?, body: Any?, headers: Any?): Any? {
        val coordinator = target as SyncCoordinator
        // The pending list is removed under the coordinator's lock, so a second answer for the
        // same key finds nothing. The callbacks then run outside the lock.
        val pending = synchronized(coordinator) { coordinator.b.remove(key) as List<*>? }
        val status = code as Int
        pending?.forEach { entry ->
            val pair = entry as Pair<*, *>
            // A status below 400 counts as success and passes the body on; a 404, for example,
            // sends each onError a NetworkError that reads HTTP 404.
            if (status < 400) {
                (pair.first as Function1<Any?, Any?>).invoke(body)
            } else {
                (pair.second as Function1<Any?, Any?>).invoke(Q5.PurchasesError(Q5.PurchasesErrorCode.NetworkError, "HTTP $status"))
            }
        }
        return Unit
    }
}
