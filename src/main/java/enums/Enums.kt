package enums

object Enums {
    /** The ordinal of value, or -1 for null. */
    @JvmStatic
    fun ordinalOf(value: Enum<*>?): Int = value?.ordinal ?: -1
}
