package b6

/**
 * Billing access: [r] fetches every purchase of a user as a map from hashed token to F6.StoreTransaction, or fails
 * with an error.
 */
abstract class BillingAccess {
    abstract fun r(appUserId: String, onSuccess: (Map<String, Any?>) -> Any?, onError: (Q5.PurchasesError) -> Any?)
}
