// Stand-in for the media player's period id: equal when the period uids are equal.
package media

class PeriodId(@JvmField val uid: Any?) {
    override fun equals(other: Any?): Boolean = other is PeriodId && other.uid == uid

    override fun hashCode(): Int = uid?.hashCode() ?: 0
}
