// Stand-in for a Flutter Firebase plugin that can be reset: removes its registered listeners.
package y7

open class f {
    @JvmField val listeners = ArrayList<Any?>()

    open fun e() {
        listeners.clear()
    }
}
