package c7

import java.util.Date

/**
 * Computes customer info offline. [b] fetches the purchased products and [d] records errors.
 */
class b_2(@JvmField val b: app.tasks2.O_2, @JvmField val d: X4.DiagnosticsTracker?) {
    /**
     * Each entitlement of a product becomes active. When several products grant the same one, a
     * product that never expires wins, otherwise the latest expiration.
     */
    fun a(appUserId: String, products: List<*>): Q5.t_2 {
        val entitlements = LinkedHashMap<String, Date?>()
        val productIds = LinkedHashSet<String>()
        for (item in products) {
            val product = item as k6.e_2
            productIds.add(product.a)
            val expiration = product.e
            for (id in product.d) {
                val entitlement = id as String
                if (!entitlements.containsKey(entitlement)) {
                    entitlements[entitlement] = expiration
                } else {
                    val current = entitlements[entitlement]
                    if (current != null && (expiration == null || expiration.after(current))) {
                        entitlements[entitlement] = expiration
                    }
                }
            }
        }
        return Q5.t_2(appUserId, entitlements, productIds, Date())
    }
}
