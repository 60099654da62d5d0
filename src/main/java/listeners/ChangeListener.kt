/*
 * Single-method callback that takes no arguments and can be written as a Kotlin lambda.
 */
package listeners

fun interface ChangeListener {
    fun onChanged()
}
