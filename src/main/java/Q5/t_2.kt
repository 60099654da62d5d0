package Q5

import java.util.Date

/**
 * Customer info computed offline: the user (a), each active entitlement with its expiration, null
 * meaning never (b), the purchased product ids (c) and when it was computed (d).
 */
data class t_2(
    @JvmField val a: String,
    @JvmField val b: Map<String, Date?>,
    @JvmField val c: Set<String>,
    @JvmField val d: Date
)
