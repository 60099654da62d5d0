/*
 * Reports whether key starts with prefix, using String.startsWith, which is case-sensitive.
 */
package text

object KeyMatcher {
    @JvmStatic
    fun matches(key: String, prefix: String): Boolean = key.startsWith(prefix)
}
