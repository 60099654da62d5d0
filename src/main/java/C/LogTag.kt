package C

object LogTag {
    /** The log tag: prefix followed by the level name. */
    @JvmStatic
    fun j(level: Enum<*>, prefix: StringBuilder): String = prefix.append(level.name).toString()
}
