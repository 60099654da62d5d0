package logstate

import logging.LogHandler

// Process-wide handler; its only caller logs VERBOSE lines, so the default forwards them there.
object CurrentLogHandler {
    @JvmField
    @Volatile
    var handler: LogHandler = LogHandler { tag, message -> purchases.CurrentLogHandler.handler.verbose(tag, message) }
}
