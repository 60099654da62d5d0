package Q5

// Purchases state: a the purchase request in flight, b the purchase callbacks, c app in background.
class PurchasesState(@JvmField val a: Any?, @JvmField val b: Map<*, *>, @JvmField val c: Boolean) {
    companion object {
        // A copy: a set bit 0, 1 or 2 of mask keeps state's a, b or c; a clear bit takes the argument.
        @JvmStatic
        fun a(state: PurchasesState, a: Any?, b: Map<*, *>, c: Boolean, mask: Int): PurchasesState = PurchasesState(
            if (mask and 1 != 0) state.a else a,
            if (mask and 2 != 0) state.b else b,
            if (mask and 4 != 0) state.c else c,
        )
    }
}
