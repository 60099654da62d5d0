package b6

import Q5.Store

/**
 * App configuration: the store, flags, whether offline entitlements are supported and enabled, and
 * the Play Store and Play services versions.
 */
class AppConfig(
    @JvmField val store: Store,
    @JvmField val flags: Flags,
    @JvmField val offlineEntitlementsSupported: Boolean,
    @JvmField val offlineEntitlementsEnabled: Boolean,
    @JvmField val playStoreVersion: String?,
    @JvmField val playServicesVersion: String?
) {
    class Flags(@JvmField val b: Boolean)
}
