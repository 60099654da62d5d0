/*
 * Converts a Play Billing Purchase into a StoreTransaction, copying order id, products, time,
 * token and signature, mapping the numeric state, parsing originalJson (which throws JSONException
 * if malformed) and tagging it GOOGLE_PURCHASE with the caller's product type.
 */
package a

import F6.PurchaseType
import F6.StorePurchaseState
import F6.StoreTransaction
import Q5.ProductType
import com.android.billingclient.api.Purchase
import org.json.JSONObject

object StoreTransactionFactory {
    // A Play purchase as a store transaction; the last three (optional extras) are not kept.
    @JvmStatic
    fun fromPurchase(purchase: Purchase, type: ProductType, g: Any?, x4: Any?, x5: Any?, x6: Any?): StoreTransaction = StoreTransaction(
        purchase.orderId,
        purchase.products,
        type,
        purchase.purchaseTime,
        purchase.purchaseToken,
        when (purchase.purchaseState) {
            // Play reports PURCHASED as 1 and PENDING as 2; any other value, 0 included, becomes
            // UNSPECIFIED_STATE.
            1 -> StorePurchaseState.PURCHASED
            2 -> StorePurchaseState.PENDING
            else -> StorePurchaseState.UNSPECIFIED_STATE
        },
        g,
        purchase.signature,
        JSONObject(purchase.originalJson),
        PurchaseType.GOOGLE_PURCHASE,
    )
}
