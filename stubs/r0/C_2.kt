// Stand-in for the media player: the state the playback-info update and audio events touch, with recorded calls.
package r0

import android.os.SystemClock

class C_2(@JvmField var D0: d0) {
    @JvmField var I: Int = 0
    @JvmField var X: Int = 0
    @JvmField var Y: Boolean = false
    @JvmField var E0: Int = -1
    @JvmField var F0: Long = 0L
    @JvmField val p: MutableList<Any?> = ArrayList()
    @JvmField val o = k0.P_2.Period()
    @JvmField var F: Any? = ArrayList<(Any?) -> Unit>()
    @JvmField var s: Collector = Collector()
    @JvmField val updates = ArrayList<List<Any?>>()

    /** The current window index. */
    fun B(): Int = if (D0.a.p()) E0 else 0

    fun Y(
        info: d0,
        timelineChangeReason: Int,
        timelineOrMediaItemUpdated: Boolean,
        discontinuityReason: Int,
        discontinuityPositionUs: Long,
        ignored: Int
    ) {
        D0 = info
        updates.add(listOf(info, timelineChangeReason, timelineOrMediaItemUpdated, discontinuityReason, discontinuityPositionUs, ignored))
    }

    class ComponentListener(@JvmField val a: C_2)

    /** The analytics collector: records each event with its event time. */
    class Collector {
        @JvmField val d = Tracker()
        @JvmField val events = ArrayList<Triple<Any?, Int, s0.b_2>>()

        fun H(id: H0.D?): Any? = Pair(id, SystemClock.elapsedRealtime())

        fun L(eventTime: Any?, eventFlag: Int, event: s0.b_2) {
            events.add(Triple(eventTime, eventFlag, event))
        }

        class Tracker {
            @JvmField var e: Any? = null
        }
    }
}
