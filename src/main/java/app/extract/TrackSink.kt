/*
 * A marker interface for the per-track storage that OutputSink.newStorage returns.
 */
package app.extract

interface TrackSink
