/*
 * Value type for a pending purchase's product id; equality compares the id.
 */
package pending

data class PendingProduct(val productId: String)
