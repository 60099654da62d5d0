package model

/** An item with an identifier and its ordered values. */
class Item(private val id: Item.Id, @JvmField val values: List<Any?>) {
    fun identifier(): Item.Id = id

    class Id(private val value: String) {
        fun value(): String = value
    }
}
