package billing

// Pending sync callbacks by key (a product list): each entry is a List of Pair(onSuccess, onError).
// b is guarded by synchronized(this).
class SyncCoordinator(@JvmField val helper: Any?) {
    @JvmField
    val b: MutableMap<Any?, Any?> = HashMap()
}
