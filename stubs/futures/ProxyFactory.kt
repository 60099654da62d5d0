// Stand-in for the androidx coroutine-to-future bridge.
package futures

import concurrent.PendingFuture
import kotlinx.coroutines.Deferred

object ProxyFactory {
    fun toFuture(deferred: Deferred<*>): PendingFuture = PendingFuture(deferred)
}
