// Stand-in for the coroutine library's shared context element: a stateless element that keeps a scope's jobs from being cancelled.
package m8

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.NonCancellable

object r0_2 {
    @JvmField
    val b: CoroutineContext = NonCancellable
}
