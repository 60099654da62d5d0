package Q5

// The offerings, with the placement rules and the targeting they were fetched with.
class Offerings(
    @JvmField val all: List<Offering>,
    @JvmField val placements: Placements?,
    @JvmField val targeting: Any?,
) {
    fun getOffering(identifier: String): Offering? = all.firstOrNull { it.identifier == identifier }

    class Placements(@JvmField val fallbackOfferingId: String?, @JvmField val offeringIdsByPlacement: Map<String, String?>)
}
