/*
 * Accumulates items in insertion order; add returns the builder for chaining, and build hands them
 * to FrozenList.copyOf.
 */
package lists

class ListBuilder<E> {
    private val items = ArrayList<E>()

    fun add(e: E): ListBuilder<E> {
        items.add(e)
        return this
    }

    fun build(): FrozenList<E> = FrozenList.copyOf(items)
}
