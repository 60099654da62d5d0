package Q5

// Purchases state: a the purchase request in flight, b the purchase callbacks, c app in background.
class B1_2(@JvmField val a: Any?, @JvmField val b: Map<*, *>, @JvmField val c: Boolean) {
    companion object {
        // A copy: a set bit 0, 1 or 2 of mask keeps state's a, b or c; a clear bit takes the argument.
        @JvmStatic
        fun a(state: B1_2, a: Any?, b: Map<*, *>, c: Boolean, mask: Int): B1_2 = B1_2(
            if (mask and 1 != 0) state.a else a,
            if (mask and 2 != 0) state.b else b,
            if (mask and 4 != 0) state.c else c,
        )
    }
}
