/*
 * A local name for logstate.CurrentLogLevel within app.purchases.logging.
 */
package app.purchases.logging

typealias LogSettings = logstate.CurrentLogLevel
