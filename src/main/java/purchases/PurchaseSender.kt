package purchases

/** Posts purchases to the backend and reports each purchase's outcome. */
fun interface PurchaseSender {
    fun postPurchases(
        purchases: List<Any?>,
        appUserId: String,
        finishTransactions: Boolean,
        origin: PurchaseOrigin,
        allPending: Boolean,
        onSuccess: PurchaseResultCallback,
        onError: PurchaseResultCallback
    )
}
