/*
 * Single-method callback that receives a map of string field names to string values.
 */
package hooks

fun interface LogListener {
    fun invoke(fields: Map<String, String>)
}
