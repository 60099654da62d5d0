/*
 * A single-method callback for a PurchasesError; dispatchError calls it on the main thread.
 */
package E6

fun interface a_2 {
    fun a(error: Q5.PurchasesError)
}
