/*
 * Lets backend code name logstate.CurrentLogLevel as LogSettings; both name one type.
 */
package backend

typealias LogSettings = logstate.CurrentLogLevel
