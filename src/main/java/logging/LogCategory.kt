/*
 * Lets logging code name the shared log-intent type LogCategory.
 */
package logging

typealias LogCategory = app.tasks2.LogIntent
