/*
 * Names logging.LogLevel as LogLevel inside app.purchases.logcore.
 */
package app.purchases.logcore

typealias LogLevel = logging.LogLevel
