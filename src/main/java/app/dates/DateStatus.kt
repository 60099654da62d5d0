/*
 * Two flags: whether the cached date is after the reference, and whether it is within the window.
 */
package app.dates

data class DateStatus(val cachedIsAfterReference: Boolean, val withinWindow: Boolean)
