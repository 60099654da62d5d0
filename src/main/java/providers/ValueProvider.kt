/*
 * Supplies a value on demand through get(); the result may be null.
 */
package providers

interface ValueProvider {
    fun get(): Any?
}
