package b6

import logging.LogLevel
import logstate.CurrentLogLevel

// The log threshold; it is the one process-wide level.
object n_2 {
    var level: LogLevel
        get() = CurrentLogLevel.level
        set(value) {
            CurrentLogLevel.level = value
        }
}
