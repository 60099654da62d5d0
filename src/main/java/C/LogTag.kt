package C

object LogTag {
    /** The log tag: prefix followed by the level name. */
    @JvmStatic
    fun forLevel(level: Enum<*>, prefix: StringBuilder): String = prefix.append(level.name).toString()
}
