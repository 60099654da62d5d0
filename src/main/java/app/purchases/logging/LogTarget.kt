/*
 * A local name for purchases.CurrentLogHandler within app.purchases.logging.
 */
package app.purchases.logging

typealias LogTarget = purchases.CurrentLogHandler
