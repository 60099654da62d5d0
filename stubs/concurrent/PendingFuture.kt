// Stand-in for the androidx concurrent futures adapter: a java.util.concurrent.Future over a coroutine Deferred.
package concurrent

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each get blocks the caller through runBlocking; cancel ignores mayInterruptIfRunning and reports
 * false once the deferred has completed.
 */
class PendingFuture(val deferred: Deferred<*>) : Future<Any?> {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (deferred.isCompleted) return false
        deferred.cancel()
        return true
    }

    override fun isCancelled(): Boolean = deferred.isCancelled

    override fun isDone(): Boolean = deferred.isCompleted

    override fun get(): Any? = runBlocking { awaitResult() }

    override fun get(timeout: Long, unit: TimeUnit): Any? = runBlocking {
        try {
            withTimeout(unit.toMillis(timeout)) { awaitResult() }
        } catch (e: TimeoutCancellationException) {
            throw TimeoutException(e.message)
        }
    }

    private suspend fun awaitResult(): Any? = try {
        deferred.await()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        throw ExecutionException(e)
    }
}
