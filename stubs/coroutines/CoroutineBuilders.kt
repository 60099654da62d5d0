// Stand-in for the kotlinx coroutine builders the compiled client calls: thin delegates to kotlinx-coroutines.
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

object CoroutineBuilders {
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun <T> startAsync(scope: CoroutineScope, block: suspend CoroutineScope.() -> T, defaultMask: Int): Deferred<T> =
        scope.async(block = block)
}
