// Stand-in for a Flutter event channel stream handler.
package codecs

import video.EventSink

class EventHandler(private val sink: EventSink) {
    fun onListen(arguments: Any?, events: (Any?) -> Unit) {
        sink.onListen(arguments, events)
    }
}
