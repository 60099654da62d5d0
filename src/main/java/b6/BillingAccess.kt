package b6

/**
 * Billing access: fetches every purchase of a user as a map from hashed token to F6.StoreTransaction, or fails
 * with an error.
 */
abstract class BillingAccess {
    abstract fun fetchPurchases(appUserId: String, onSuccess: (Map<String, Any?>) -> Any?, onError: (Q5.PurchasesError) -> Any?)
}
