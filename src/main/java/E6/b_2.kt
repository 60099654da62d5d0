/*
 * A single-method callback for a PurchasesError; t1_2 passes it the error it holds.
 */
package E6

fun interface b_2 {
    fun a(error: Q5.PurchasesError)
}
