/*
 * Reads and writes the process-wide minimum log level held in CurrentLogLevel.
 */
package app.tasks2

import logstate.CurrentLogLevel
import sdk.LogSeverity

object LogConfig {
    var minLevel: LogSeverity
        get() = CurrentLogLevel.level
        set(value) {
            CurrentLogLevel.level = value
        }
}
