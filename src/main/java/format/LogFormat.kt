package format

import logging.LogLevel

object LogFormat {
    /** Appends the level name to the prefix, e.g. "[Purchases] - WARN". */
    @JvmStatic
    fun prefixed(level: LogLevel, builder: StringBuilder): String = builder.append(level.name).toString()
}
