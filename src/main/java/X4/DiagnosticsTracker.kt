package X4

// Diagnostics tracker: keeps the errors it is told about.
class DiagnosticsTracker {
    @JvmField
    val a: MutableList<Q5.T0_2> = ArrayList()

    @Synchronized
    fun o(error: Q5.T0_2) {
        a.add(error)
    }
}
