package collect

/** An immutable list backed by an array it does not copy. */
class RegularValueList(private val elements: Array<Any?>) : ImmutableValueList() {
    override val size: Int
        get() = elements.size

    override fun get(index: Int): Any? = elements[index]
}
