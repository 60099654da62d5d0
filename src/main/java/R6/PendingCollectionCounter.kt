package R6

// A counter of pending collections; waiters are woken on each change.
class PendingCollectionCounter(@JvmField var a: Int) {
    fun a(value: Int) {
        synchronized(this) {
            a = value
            (this as Object).notifyAll()
        }
    }
}
