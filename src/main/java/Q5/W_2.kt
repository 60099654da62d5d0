package Q5

// A success/error callback pair.
class W_2(@JvmField val b: Function1<*, *>, @JvmField val c: Function1<T0_2, Unit>) {
    fun a(error: T0_2) {
        c(error)
    }
}
