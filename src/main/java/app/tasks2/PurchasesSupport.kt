package app.tasks2

import coroutines.PendingContinuation
import purchases.CurrentLogHandler
import purchases.LogCallback

object PurchasesSupport {
    var logger: LogCallback
        get() = CurrentLogHandler.handler
        set(value) {
            CurrentLogHandler.handler = value
        }

    fun resume(target: PendingContinuation, value: Any?) {
        target.resumeWith(Result.success(value))
    }

    fun resumeFailure(target: PendingContinuation, error: Throwable) {
        target.resumeWith(Result.failure(error))
    }
}
