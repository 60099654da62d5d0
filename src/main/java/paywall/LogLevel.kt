/*
 * Lets paywall code use the shared LogLevel enum under the same name.
 */
package paywall

typealias LogLevel = logging.LogLevel
