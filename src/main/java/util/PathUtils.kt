/*
 * Builds a tag by appending the level's enum name to prefix; the StringBuilder that is passed in
 * is itself modified.
 */
package util

import logging.LogLevel

object PathUtils {
    fun buildTag(level: LogLevel, prefix: StringBuilder): String = prefix.append(level.name).toString()
}
