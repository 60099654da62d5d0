package logging

/** Maps a LogCategory ordinal to its log-level case; the same table as b6.G. */
object LogCategoryOrder {
    @JvmField
    val switchIndices: IntArray = b6.G.`$SwitchMap$b6$E_2`
}
