/*
 * Acts as a coroutine body: invoking it calls block with the value captured at construction,
 * ignores the scope and continuation, and returns Unit.
 */
package C6

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// A coroutine body that hands value to block.
class InvokeBlockCoroutine(
    private val block: Function1<Any?, Any?>,
    private val value: Any?,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        block(value)
        return Unit
    }
}
