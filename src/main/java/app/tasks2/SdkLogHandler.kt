package app.tasks2

import kotlinx.coroutines.CancellableContinuation
import purchases.CurrentLogHandler

/**
 * The SDK log handler: i is debug, c is warn, j is info and e is error. By default every line goes
 * to the current handler; tests replace [a].
 */
open class SdkLogHandler {
    open fun i(tag: String, message: String) {
        CurrentLogHandler.handler.debug(tag, message)
    }

    open fun c(tag: String, message: String) {
        CurrentLogHandler.handler.warn(tag, message)
    }

    open fun j(tag: String, message: String) {
        CurrentLogHandler.handler.info(tag, message)
    }

    open fun e(message: String, throwable: Throwable?) {
        CurrentLogHandler.handler.error(message, throwable)
    }

    companion object {
        @JvmField
        var a: SdkLogHandler = SdkLogHandler()

        @JvmStatic
        fun g(error: Q5.PurchasesError) {
            a.e(error.toString(), null)
        }

        @JvmStatic
        fun o(continuation: CancellableContinuation<Any?>, value: Any?) {
            continuation.resumeWith(Result.success(value))
        }
    }
}
