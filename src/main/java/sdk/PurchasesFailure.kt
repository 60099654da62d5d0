/*
 * Lets code in package sdk refer to Q5.PurchasesException as PurchasesFailure.
 */
package sdk

typealias PurchasesFailure = Q5.PurchasesException
