/*
 * Fetches an iterable's first or last element; getFirst returns defaultValue instead of throwing
 * when the iterable is empty.
 */
package collect

object IterableHelpers {
    @JvmStatic
    fun <T> getFirst(iterable: Iterable<T>, defaultValue: T?): T? {
        val iterator = iterable.iterator()
        return if (iterator.hasNext()) iterator.next() else defaultValue
    }

    /** Throws NoSuchElementException when the iterable is empty. */
    @JvmStatic
    fun <T> getLast(iterable: Iterable<T>): T = iterable.last()
}
