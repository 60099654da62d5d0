package r6

// Holds the deferred in flight, guarded by e.
class m_2 {
    @JvmField
    val e: Any = Any()

    @JvmField
    var f: m8.G? = null
}
