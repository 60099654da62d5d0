package A6

import hybrid.common.util.buildQueryProductDetailsParams

// A product-details query: onProducts gets the products, query holds the ProductQueryParams, onError gets the error.
class ProductDetailsQuery(
    @JvmField val onProducts: Any?,
    @JvmField val query: Any?,
    @JvmField val onError: Any?,
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun queryAsync(task: ProductDetailsQuery, client: w2.a_2, productType: String, productIds: Set<*>, listener: ProductDetailsListener) {
            val params = buildQueryProductDetailsParams(productType, productIds as Set<String>)
            client.queryProductDetailsAsync(params, listener)
        }
    }
}
