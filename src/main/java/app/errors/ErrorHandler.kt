/*
 * Takes a HandledError and returns a nullable result from rethrow.
 */
package app.errors

interface ErrorHandler {
    fun rethrow(error: HandledError): Any?
}
