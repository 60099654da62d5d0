/*
 * Lets purchases code reach the process-wide minimum log level by name.
 */
package purchases

typealias CurrentLogLevel = logstate.CurrentLogLevel
