/*
 * A single-method callback for one StoreTransaction, usable as a lambda.
 */
package Q5

fun interface TransactionCallback {
    fun invoke(transaction: F6.StoreTransaction)
}
