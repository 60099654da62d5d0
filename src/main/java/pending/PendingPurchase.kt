/*
 * Ties a product to its session and state; as a data class it compares by value.
 */
package pending

data class PendingPurchase(val product: PendingProduct, val session: PurchaseSession, val state: PurchaseState)
