// Stand-in for the media player's listener-event lambda: kind selects the listener method it calls.
package app.callbacks

import app.media.PlayerInfo

class ListenerCall(val kind: Int) : (Any?) -> Unit {
    override fun invoke(listener: Any?) {
        when (kind) {
            13 -> (listener as PlayerInfo.Listener).onRenderedFirstFrame()
        }
    }
}
