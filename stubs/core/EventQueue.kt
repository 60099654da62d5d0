// Stand-in for the Flutter video_player plugin's queuing event sink: events wait until a listener is set.
package core

class EventQueue {
    private val pending = ArrayList<Any?>()
    private var delegate: ((Any?) -> Unit)? = null

    fun success(event: Any?) {
        val target = delegate
        if (target == null) {
            pending.add(event)
        } else {
            target(event)
        }
    }

    fun setDelegate(delegate: (Any?) -> Unit) {
        this.delegate = delegate
        for (event in pending) {
            delegate(event)
        }
        pending.clear()
    }
}
