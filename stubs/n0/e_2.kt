// Stand-in for the media player's condition variable.
package n0

open class e_2 {
    @JvmField var a: Boolean = false

    /** Opens the condition and wakes the waiters. */
    open fun c() {
        val lock = this as Object
        synchronized(lock) {
            a = true
            lock.notifyAll()
        }
    }
}
