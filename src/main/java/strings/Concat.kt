/*
 * Joins two strings by plain concatenation, with no separator between them.
 */
package strings

object Concat {
    @JvmStatic
    fun join(first: String, second: String): String = first + second
}
