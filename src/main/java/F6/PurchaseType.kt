/*
 * The store a transaction came from; Play purchases are tagged GOOGLE_PURCHASE.
 */
package F6

enum class PurchaseType { GOOGLE_PURCHASE, AMAZON_PURCHASE }
