package F6

import Q5.ProductType
import org.json.JSONObject

// A store transaction. purchaseToken is the receipt id for Amazon, g a store extra.
class StoreTransaction(
    @JvmField val orderId: String?,
    @JvmField val productIds: List<String>,
    @JvmField val productType: ProductType,
    @JvmField val purchaseTime: Long,
    @JvmField val purchaseToken: String,
    @JvmField val purchaseState: StorePurchaseState,
    @JvmField val g: Any?,
    @JvmField val signature: String?,
    @JvmField val originalJson: JSONObject,
    @JvmField val purchaseType: PurchaseType,
)
