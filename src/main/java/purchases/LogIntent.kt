/*
 * Lets purchases code use the shared log-intent type under this name.
 */
package purchases

typealias LogIntent = app.tasks2.LogIntent
