package A6

import hybrid.common.util.buildQueryProductDetailsParams

// A product-details query: g gets the products, h holds the query (w_2), i gets the error.
class f(
    @JvmField val g: Any?,
    @JvmField val h: Any?,
    @JvmField val i: Any?,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun h(task: f, client: w2.a_2, productType: String, productIds: Set<*>, listener: b_2) {
            val params = buildQueryProductDetailsParams(productType, productIds as Set<String>)
            client.queryProductDetailsAsync(params, listener)
        }
    }
}
