/*
 * Single-method listener that receives a PurchasesError and can be written as a Kotlin lambda.
 */
package callbacks

import purchases.PurchasesError

fun interface PurchaseErrorCallback {
    fun onError(error: PurchasesError)
}
