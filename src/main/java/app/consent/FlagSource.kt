/*
 * An interface with one method, zza, returning an untyped nullable value.
 */
package app.consent

interface FlagSource {
    fun zza(): Any?
}
