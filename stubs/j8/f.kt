// Stand-in for the Kotlin Regex class as the obfuscated code names it.
package j8

class f(pattern: String) {
    private val regex = Regex(pattern)

    fun matches(input: CharSequence): Boolean = regex.matches(input)
}
