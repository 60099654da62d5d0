/*
 * A single method mapping one Long time value to another Long.
 */
package app.extract

interface PositionMapper {
    fun passThrough(time: Long): Long
}
