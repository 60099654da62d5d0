package A6

import hybrid.common.util.buildQueryProductDetailsParams

// A product-details query: g gets the products, h holds the query (ProductQueryParams), i gets the error.
class ProductDetailsQuery(
    @JvmField val g: Any?,
    @JvmField val h: Any?,
    @JvmField val i: Any?,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun h(task: ProductDetailsQuery, client: w2.a_2, productType: String, productIds: Set<*>, listener: ProductDetailsListener) {
            val params = buildQueryProductDetailsParams(productType, productIds as Set<String>)
            client.queryProductDetailsAsync(params, listener)
        }
    }
}
