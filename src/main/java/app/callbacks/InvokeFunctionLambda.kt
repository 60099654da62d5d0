/*
 * Wraps a no-argument block so it can be awaited with a scope, which the block ignores.
 */
package app.callbacks

import kotlinx.coroutines.CoroutineScope

class InvokeFunctionLambda(
    private val block: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        block()
    }
}
