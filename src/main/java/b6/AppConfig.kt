package b6

import Q5.Store

/**
 * App configuration: the store (d), flags (h), whether offline entitlements exist in this version
 * (j) and are enabled (n), and the Play Store (r) and Play services (s) versions.
 */
class AppConfig(
    @JvmField val d: Store,
    @JvmField val h: Flags,
    @JvmField val j: Boolean,
    @JvmField val n: Boolean,
    @JvmField val r: String?,
    @JvmField val s: String?
) {
    class Flags(@JvmField val b: Boolean)
}
