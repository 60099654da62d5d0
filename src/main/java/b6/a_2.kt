package b6

import Q5.O1_2

/**
 * App configuration: the store (d), flags (h), whether offline entitlements exist in this version
 * (j) and are enabled (n), and the Play Store (r) and Play services (s) versions.
 */
class a_2(
    @JvmField val d: O1_2,
    @JvmField val h: Flags,
    @JvmField val j: Boolean,
    @JvmField val n: Boolean,
    @JvmField val r: String?,
    @JvmField val s: String?
) {
    class Flags(@JvmField val b: Boolean)
}
