package app.tasks2

object LogCategorySwitch {
    @JvmField
    val cases: IntArray = b6.G.`$SwitchMap$b6$E_2`
}
