/*
 * Single-method source that returns an instance of any type, possibly null.
 */
package inject

fun interface InstanceSource {
    fun get(): Any?
}
