// Stand-in for the media player's posted listener calls; kind 5 tells a release listener.
package posting

import audio.ReleaseListener

class ListenerTask(private val listener: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) {
            (listener as ReleaseListener).onReleased()
        }
    }
}
