/*
 * Origin of a purchase post; PURCHASE is its only value.
 */
package purchases

enum class PurchaseOrigin {
    PURCHASE
}
