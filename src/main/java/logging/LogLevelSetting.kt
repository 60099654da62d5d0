/*
 * Gives the process-wide log-level holder a second name in logging.
 */
package logging

typealias LogLevelSetting = logstate.CurrentLogLevel
