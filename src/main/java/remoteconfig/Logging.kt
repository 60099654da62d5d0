/*
 * Remote-config shortcuts to the shared Logger and the current minimum level, read fresh on each
 * access.
 */
package remoteconfig

typealias LogLevel = logging.LogLevel

val currentLogHandler: app.tasks2.Logger get() = app.tasks2.Logger

val currentLogLevel: LogLevel get() = logstate.CurrentLogLevel.level
