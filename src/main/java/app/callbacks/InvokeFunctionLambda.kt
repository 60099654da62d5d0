package app.callbacks

import m8.A_2

/**
 * Scope is ignored; the block runs directly in the caller's coroutine.
 */
class InvokeFunctionLambda(
    private val block: () -> Unit,
) {
    suspend operator fun invoke(scope: A_2) {
        block()
    }
}
