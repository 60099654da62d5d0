// Stand-in for the media analytics "rendered first frame" event payload.
package app.events

data class FrameRenderedEvent(val eventTime: Long, val output: Any?, val renderTimeMs: Long)
