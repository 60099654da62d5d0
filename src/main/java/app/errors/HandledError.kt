/*
 * An unchecked exception with no message or cause.
 */
package app.errors

class HandledError : RuntimeException()
