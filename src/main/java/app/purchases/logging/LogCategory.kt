/*
 * Aliases app.tasks2.LogIntent, whose prefixParts start each deferred log line.
 */
package app.purchases.logging

typealias LogCategory = app.tasks2.LogIntent
