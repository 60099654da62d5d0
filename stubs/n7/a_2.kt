// Stand-in for the media player's listener-set helper: passes an event to each listener.
package n7

object a_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun e(listeners: Any?, event: r0.b_2) {
        for (listener in listeners as Iterable<*>) {
            (listener as (Any?) -> Unit)(event)
        }
    }
}
