/*
 * Lets code in package sdk refer to Q5.PurchasesError as PurchasesError.
 */
package sdk

typealias PurchasesError = Q5.PurchasesError
