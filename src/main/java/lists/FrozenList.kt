/*
 * An immutable list over an array. copyOf returns a FrozenList argument as it is, because it
 * cannot change, and copies any other collection into a new array.
 */
package lists

/** An immutable list over its own array copy. */
class FrozenList<E> private constructor(private val items: Array<Any?>) : java.util.AbstractList<E>() {
    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E = items[index] as E

    override val size: Int
        get() = items.size

    companion object {
        @JvmStatic
        fun <E> copyOf(c: Collection<E>): FrozenList<E> =
            if (c is FrozenList<*>) c as FrozenList<E> else FrozenList(c.toTypedArray<Any?>())
    }
}
