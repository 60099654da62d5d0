package logging

/** Maps a LogCategory ordinal to its log-level case; the same table as b6.LogIntentLevels. */
object LogCategoryOrder {
    @JvmField
    val switchIndices: IntArray = b6.LogIntentLevels.LEVEL_GROUPS
}
