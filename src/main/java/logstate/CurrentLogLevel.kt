package logstate

import logging.LogLevel

// Process-wide minimum level; lines below it are not logged.
object CurrentLogLevel {
    @JvmField
    @Volatile
    var level: LogLevel = LogLevel.INFO
}
