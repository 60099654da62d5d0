package app.purchases.text

import app.purchases.logcore.LogLevel

object TagFormat {
    // Gives e.g. "[Purchases] - DEBUG" for the prefix "[Purchases] - ".
    fun format(level: LogLevel, prefix: StringBuilder): String {
        return prefix.append(level.name).toString()
    }
}
