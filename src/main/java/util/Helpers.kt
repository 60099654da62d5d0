package util

object Helpers {
    /** The plugin error a pigeon callback reports. */
    @JvmStatic
    fun createError(code: String, message: String?, details: Any?): Throwable = v7.s_2(code, message, details)

    @JvmStatic
    fun tagFor(level: Enum<*>, prefix: StringBuilder): String = C.LogTag.forLevel(level, prefix)
}
