/*
 * Builds a tag by appending the level's name to the caller's prefix builder, which is changed in
 * place.
 */
package logging

import core.LogLevel

object LogTags {
    fun build(level: LogLevel, prefix: StringBuilder): String = prefix.append(level.name).toString()
}
