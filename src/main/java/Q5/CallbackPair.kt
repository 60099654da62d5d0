package Q5

// A success/error callback pair.
class CallbackPair(@JvmField val b: Function1<*, *>, @JvmField val c: Function1<PurchasesError, Unit>) {
    fun a(error: PurchasesError) {
        c(error)
    }
}
