package Q5

// The offerings, with the placement rules and the targeting they were fetched with.
class Offerings(
    @JvmField val b: List<Offering>,
    @JvmField val c: Placements?,
    @JvmField val d: Any?,
) {
    fun a(identifier: String): Offering? = b.firstOrNull { it.a == identifier }

    // a: the fallback offering id; b: placement id to offering id.
    class Placements(@JvmField val a: String?, @JvmField val b: Map<String, String?>)
}
