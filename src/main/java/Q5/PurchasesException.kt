/*
 * Wraps a PurchasesError so it can be thrown; the message is the error's toString.
 */
package Q5

class PurchasesException(@JvmField val error: PurchasesError) : Exception(error.toString())
