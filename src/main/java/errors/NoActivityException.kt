/*
 * An IllegalStateException whose message always says that no activity is attached.
 */
package errors

class NoActivityException : IllegalStateException("No activity is attached")
