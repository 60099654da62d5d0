package purchases

import results.Result

/**
 * The backend call that posts one purchase of a user.
 */
fun interface PurchasesApi {
    fun postPurchase(userId: String, purchase: Any, flag: Boolean): Result<Any?, Any?>
}
