package app.tasks2

import purchases.CurrentLogHandler

/**
 * Short-named facade over the process-wide handler; errors are never gated by level.
 */
object Logger {
    fun v(tag: String, message: String) = CurrentLogHandler.handler.verbose(tag, message)

    fun e(message: String, throwable: Throwable?) = CurrentLogHandler.handler.error(message, throwable)
}
