package k6

// An offline entitlement product: product id, base plan id, purchase, entitlements, expiration.
data class e_2(
    @JvmField val a: String,
    @JvmField val b: String?,
    @JvmField val c: F6.StoreTransaction,
    @JvmField val d: List<*>,
    @JvmField val e: java.util.Date?,
)
