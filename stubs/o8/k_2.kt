// Stand-in for kotlinx's internal channel segment: e_2.b cells with segment id c.
package o8

class k_2(@JvmField val c: Long, @Volatile @JvmField var prev: k_2?) {
    @JvmField val cells = arrayOfNulls<Any?>(e_2.b)

    @Volatile @JvmField var cleaned = 0

    // cleanPrev
    fun b() {
        prev = null
    }

    // onSlotCleaned
    fun i() {
        synchronized(this) { cleaned++ }
    }
}
