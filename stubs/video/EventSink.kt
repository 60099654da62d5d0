// Stand-in for the Flutter video_player plugin's stream handler: a listener drains the event queue.
package video

import core.EventQueue

class EventSink(private val queue: EventQueue) {
    fun onListen(arguments: Any?, events: (Any?) -> Unit) {
        queue.setDelegate(events)
    }
}
