// Stand-in for kotlinx's internal BufferedChannel: an unlimited channel over segments of e_2.b cells, with the counters and steps the DataStore actor drain reads directly.
package o8

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.channels.ClosedReceiveChannelException

open class c_2 {
    // Low 60 bits: elements sent; bit 60: closed.
    @Volatile @JvmField var sendersAndCloseStatus: Long = 0L
    @Volatile @JvmField var receivers: Long = 0L
    @Volatile @JvmField var receiveSegment: Any? = null

    private val segments = ArrayList<k_2>()

    @Volatile private var closeCause: Throwable? = null

    init {
        receiveSegment = segment(0L)
    }

    private fun segment(id: Long): k_2 = synchronized(segments) {
        while (segments.size <= id) {
            segments.add(k_2(segments.size.toLong(), segments.lastOrNull()))
        }
        segments[id.toInt()]
    }

    fun trySend(element: Any?): Boolean {
        synchronized(this) {
            val state = sendersAndCloseStatus
            if (state and CLOSED != 0L) return false
            val index = state and COUNT
            segment(index / e_2.b).cells[(index % e_2.b).toInt()] = element
            // The element is stored before the count shows it.
            b.set(this, state + 1)
            return true
        }
    }

    // close, or with cancel also drop what is queued
    fun g(cancel: Boolean, cause: Throwable?): Boolean {
        synchronized(this) {
            val state = sendersAndCloseStatus
            if (state and CLOSED != 0L) return false
            closeCause = cause
            b.set(this, state or CLOSED)
            if (cancel) c.set(this, state and COUNT)
            return true
        }
    }

    // closed; for receive also drained
    fun q(state: Long, forReceive: Boolean): Boolean {
        if (state and CLOSED == 0L) return false
        return !forReceive || c.get(this) >= (state and COUNT)
    }

    fun l(): Throwable = closeCause ?: ClosedReceiveChannelException("Channel was closed")

    // The segment with this id, made when missing; it becomes the receive segment.
    fun k(id: Long, start: k_2): k_2? {
        if (id < start.c) return null
        val found = segment(id)
        g.set(this, found)
        return found
    }

    // Takes the element of cell index; an empty cell past the senders holds the waiter instead.
    fun A(segment: k_2, slot: Int, index: Long, waiter: Any?): Any? {
        if (index < o()) {
            val element = segment.cells[slot] ?: return e_2.o
            segment.cells[slot] = null
            return element
        }
        if (waiter == null) return e_2.n
        segment.cells[slot] = waiter
        return e_2.m
    }

    // The buffer is unlimited, so there is nothing to expand.
    fun C(index: Long) {
    }

    fun o(): Long = b.get(this) and COUNT

    companion object {
        private const val COUNT = 0xfffffffffffffffL
        private const val CLOSED = 1L shl 60

        @JvmField
        val b: AtomicLongFieldUpdater<c_2> = AtomicLongFieldUpdater.newUpdater(c_2::class.java, "sendersAndCloseStatus")

        @JvmField
        val c: AtomicLongFieldUpdater<c_2> = AtomicLongFieldUpdater.newUpdater(c_2::class.java, "receivers")

        @JvmField
        val g: AtomicReferenceFieldUpdater<c_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(c_2::class.java, Any::class.java, "receiveSegment")
    }
}
