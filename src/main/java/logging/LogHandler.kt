/*
 * Single-method sink for a tag and message; as a fun interface it can be written as a lambda.
 */
package logging

fun interface LogHandler {
    fun log(tag: String, message: String)
}
