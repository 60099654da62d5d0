package logging

import logstate.CurrentLogLevel
import purchases.CurrentLogHandler
import purchases.LogCallback

/**
 * Global log configuration, backed by the process-wide level and handler.
 */
object LogConfig {
    var logLevel: LogLevel
        get() = CurrentLogLevel.level
        set(value) {
            CurrentLogLevel.level = value
        }

    var handler: LogCallback
        get() = CurrentLogHandler.handler
        set(value) {
            CurrentLogHandler.handler = value
        }
}
