/*
 * Routes the logger property through CurrentLogHandler.handler, so setting it swaps the handler
 * for every caller that reads it there. resume and resumeFailure complete a continuation with a
 * value or an error.
 */
package app.tasks2

import kotlin.coroutines.Continuation
import purchases.CurrentLogHandler
import purchases.LogCallback

object PurchasesSupport {
    var logger: LogCallback
        get() = CurrentLogHandler.handler
        set(value) {
            CurrentLogHandler.handler = value
        }

    fun resume(target: Continuation<Any?>, value: Any?) {
        target.resumeWith(Result.success(value))
    }

    fun resumeFailure(target: Continuation<Any?>, error: Throwable) {
        target.resumeWith(Result.failure(error))
    }
}
