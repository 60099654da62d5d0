/*
 * Declares one method that returns the current time as a long.
 */
package app.time

interface TimeSource {
    fun currentTime(): Long
}
