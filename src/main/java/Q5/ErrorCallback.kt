/*
 * A single-method callback for a PurchasesException, usable as a Kotlin lambda.
 */
package Q5

fun interface ErrorCallback {
    fun invoke(error: PurchasesException)
}
