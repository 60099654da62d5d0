// Stand-in for kotlinx's launch entry point, taking a hand-written coroutine body.
package m8

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object C_2 {
    @JvmStatic
    fun q(scope: CoroutineScope, block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job =
        scope.launch { suspendCoroutineUninterceptedOrReturn<Unit> { c -> block(this, c) } }
}
