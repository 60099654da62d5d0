/*
 * Appends values to an array that grows as needed and freezes them into an ImmutableValueList.
 */
package collect

/** Collects values in an array that doubles as it fills. */
class ArrayValueListBuilder(initialCapacity: Int) : ValueListBuilder() {
    private var contents = arrayOfNulls<Any?>(initialCapacity)
    private var size = 0

    override fun add(element: Any?): ArrayValueListBuilder {
        if (size == contents.size) {
            // maxOf keeps a zero capacity from staying zero, so capacity grows 0, 1, 2, 4, 8.
            contents = contents.copyOf(maxOf(1, size * 2))
        }
        contents[size++] = element
        return this
    }

    /**
     * The copy cut to size stops later adds from reaching the built list.
     */
    fun build(): ImmutableValueList =
        if (size == 0) ImmutableValueList.EMPTY else RegularValueList(contents.copyOf(size))
}
