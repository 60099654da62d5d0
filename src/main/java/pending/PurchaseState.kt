/*
 * Purchase progress: PURCHASE_INITIATED comes before PURCHASE_COMPLETED in ordinal order.
 */
package pending

enum class PurchaseState {
    PURCHASE_INITIATED,
    PURCHASE_COMPLETED
}
