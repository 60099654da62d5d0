// Stand-in for the Kotlin runtime's read-only list view over an array.
package P7

class n_2(val entries: Array<Any?>) : AbstractList<Any?>() {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): Any? = entries[index]
}
