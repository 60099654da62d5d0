package X4

// Diagnostics tracker: keeps the errors it is told about.
class DiagnosticsTracker {
    @JvmField
    val a: MutableList<Q5.PurchasesError> = ArrayList()

    @Synchronized
    fun record(error: Q5.PurchasesError) {
        a.add(error)
    }
}
