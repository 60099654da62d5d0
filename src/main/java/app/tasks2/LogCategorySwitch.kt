/*
 * Exposes b6.LogIntentLevels.LEVEL_GROUPS as an IntArray field.
 */
package app.tasks2

object LogCategorySwitch {
    @JvmField
    val cases: IntArray = b6.LogIntentLevels.LEVEL_GROUPS
}
