/*
 * Single-method callback whose method a receives a PurchasesError.
 */
package j6

fun interface e_2 {
    fun a(error: Q5.PurchasesError)
}
