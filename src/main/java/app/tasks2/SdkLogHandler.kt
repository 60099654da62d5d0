/*
 * Forwards each log call to CurrentLogHandler.handler and reads it at call time, so a handler
 * swapped in later still receives the lines. logError writes through the companion's current
 * instance, so a subclass stored there intercepts those errors. resume completes a cancellable
 * continuation successfully with the given value.
 */
package app.tasks2

import kotlinx.coroutines.CancellableContinuation
import purchases.CurrentLogHandler

/**
 * The SDK log handler. By default every line goes to the current handler; tests replace [current].
 */
open class SdkLogHandler {
    open fun debug(tag: String, message: String) {
        CurrentLogHandler.handler.debug(tag, message)
    }

    open fun warn(tag: String, message: String) {
        CurrentLogHandler.handler.warn(tag, message)
    }

    open fun info(tag: String, message: String) {
        CurrentLogHandler.handler.info(tag, message)
    }

    open fun error(message: String, throwable: Throwable?) {
        CurrentLogHandler.handler.error(message, throwable)
    }

    companion object {
        @JvmField
        var current: SdkLogHandler = SdkLogHandler()

        @JvmStatic
        fun logError(error: Q5.PurchasesError) {
            // The error goes out as its toString text with no throwable attached.
            current.error(error.toString(), null)
        }

        @JvmStatic
        fun resume(continuation: CancellableContinuation<Any?>, value: Any?) {
            continuation.resumeWith(Result.success(value))
        }
    }
}
