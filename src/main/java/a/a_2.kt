package a

import F6.C_2
import F6.D
import F6.M_2
import Q5.ProductType
import com.android.billingclient.api.Purchase
import org.json.JSONObject

object a_2 {
    // A Play purchase as a store transaction; the last three (optional extras) are not kept.
    @JvmStatic
    fun F(purchase: Purchase, type: ProductType, g: Any?, x4: Any?, x5: Any?, x6: Any?): M_2 = M_2(
        purchase.orderId,
        purchase.products,
        type,
        purchase.purchaseTime,
        purchase.purchaseToken,
        when (purchase.purchaseState) {
            1 -> C_2.PURCHASED
            2 -> C_2.PENDING
            else -> C_2.UNSPECIFIED_STATE
        },
        g,
        purchase.signature,
        JSONObject(purchase.originalJson),
        D.GOOGLE_PURCHASE,
    )
}
