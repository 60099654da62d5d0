/*
 * Gives purchases code the PurchasesError type without its package prefix.
 */
package purchases

typealias PurchasesError = Q5.PurchasesError
