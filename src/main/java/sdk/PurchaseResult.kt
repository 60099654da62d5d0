/*
 * Declares PurchaseResult, an empty class with no members or state.
 */
package sdk

class PurchaseResult
