/*
 * zza maps a key and value to a nullable string; getSource returns a nullable string.
 */
package app.consent

interface StringLookup {
    fun zza(key: String, value: String): String?

    fun getSource(): String?
}
