/*
 * A second alias for LogIntent, in the app.tasks2 package.
 */
package app.tasks2

typealias LogCategory = app.tasks2.LogIntent
