/*
 * A marker interface for the seek indexes passed to OutputSink.onUpdate.
 */
package app.extract

interface SeekIndex
