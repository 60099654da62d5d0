/*
 * Declares StoreResult, an empty class with no members or state.
 */
package sdk

class StoreResult
