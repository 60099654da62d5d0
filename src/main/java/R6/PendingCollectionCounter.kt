package R6

// A counter of pending collections; waiters are woken on each change.
class PendingCollectionCounter(@JvmField var count: Int) {
    fun update(value: Int) {
        synchronized(this) {
            count = value
            (this as Object).notifyAll()
        }
    }
}
