/*
 * Gives logging.LogLevel the second name LogSeverity inside package sdk.
 */
package sdk

typealias LogSeverity = logging.LogLevel
