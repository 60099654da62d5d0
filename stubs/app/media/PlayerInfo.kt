// Stand-in for the media player: an analytics collector, a listener set and the current video output.
package app.media

import android.os.SystemClock
import app.callbacks.ListenerCall
import java.util.concurrent.CopyOnWriteArrayList

class PlayerInfo {
    companion object {
        const val tag: String = "PlayerInfo"
    }

    val collector = EventCollector()

    @Volatile
    var currentOutput: Any? = null

    val listeners = ListenerSet()

    val componentListener = ComponentListener(this)

    class ComponentListener(val player: PlayerInfo)

    class EventCollector {
        val sent: MutableList<Triple<Long, Int, Any>> = CopyOnWriteArrayList()

        fun createEventTime(): Long = SystemClock.elapsedRealtime()

        fun send(eventTime: Long, eventId: Int, event: Any) {
            sent.add(Triple(eventTime, eventId, event))
        }
    }

    class ListenerSet {
        val listeners: MutableList<Listener> = CopyOnWriteArrayList()

        fun dispatch(eventId: Int, call: ListenerCall) {
            for (l in listeners) {
                call(l)
            }
        }
    }

    interface Listener {
        fun onRenderedFirstFrame()
    }
}
