// Stand-in for the Kotlin runtime's string concatenation helper.
package app.core

object Strings {
    fun concat(first: String, second: String): String = first + second
}
