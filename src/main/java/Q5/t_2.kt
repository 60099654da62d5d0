package Q5

import java.util.Date

/**
 * Customer info computed offline: the user, each active entitlement with its expiration, null
 * meaning never, the purchased product ids and when it was computed.
 */
data class t_2(
    @JvmField val appUserId: String,
    @JvmField val activeEntitlements: Map<String, Date?>,
    @JvmField val purchasedProductIds: Set<String>,
    @JvmField val computedAt: Date
)
