// Stand-in for the media player's message to a target: type, payload and delivery state.
package r0

class g0_2(@JvmField val a: Target, @JvmField val c: Int, @JvmField val d: Any?) {
    @JvmField var e: Boolean = false
    @JvmField var f: Boolean = false

    @Synchronized
    fun a(isDelivered: Boolean) {
        e = e || isDelivered
        f = true
        (this as Object).notifyAll()
    }

    fun interface Target {
        fun d(messageType: Int, payload: Any?)
    }
}
