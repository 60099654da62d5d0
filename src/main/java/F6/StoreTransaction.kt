package F6

import Q5.ProductType
import org.json.JSONObject

// A store transaction. a order id, e purchase token (Amazon: receipt id), g store extra.
class StoreTransaction(
    @JvmField val a: String?,
    @JvmField val b: List<String>,
    @JvmField val c: ProductType,
    @JvmField val d: Long,
    @JvmField val e: String,
    @JvmField val f: StorePurchaseState,
    @JvmField val g: Any?,
    @JvmField val h: String?,
    @JvmField val i: JSONObject,
    @JvmField val l: PurchaseType,
)
