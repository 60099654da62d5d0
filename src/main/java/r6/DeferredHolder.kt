package r6

// Holds the deferred in flight, guarded by lock.
class DeferredHolder {
    @JvmField
    val lock: Any = Any()

    @JvmField
    var deferred: m8.G? = null
}
