package r6

// Holds the deferred in flight, guarded by e.
class DeferredHolder {
    @JvmField
    val e: Any = Any()

    @JvmField
    var f: m8.G? = null
}
