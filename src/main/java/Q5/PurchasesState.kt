package Q5

// Purchases state: the purchase request in flight, the purchase callbacks, whether the app is in background.
class PurchasesState(@JvmField val purchaseRequest: Any?, @JvmField val purchaseCallbacks: Map<*, *>, @JvmField val appInBackground: Boolean) {
    companion object {
        // A copy: a set bit 0, 1 or 2 of mask keeps that field of state; a clear bit takes the argument.
        @JvmStatic
        fun copy(state: PurchasesState, purchaseRequest: Any?, purchaseCallbacks: Map<*, *>, appInBackground: Boolean, mask: Int): PurchasesState = PurchasesState(
            if (mask and 1 != 0) state.purchaseRequest else purchaseRequest,
            if (mask and 2 != 0) state.purchaseCallbacks else purchaseCallbacks,
            if (mask and 4 != 0) state.appInBackground else appInBackground,
        )
    }
}
