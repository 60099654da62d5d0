// Stand-in for the media player's timeline: period uid -> offset of the period in its window (µs).
package k0

open class P_2(@JvmField val periods: Map<Any?, Long> = emptyMap()) {
    open fun p(): Boolean = periods.isEmpty()

    open fun g(uid: Any?, period: Period): Period {
        period.e = periods[uid] ?: 0L
        return period
    }

    class Period {
        @JvmField var e: Long = 0L
    }
}
