package W6

// The callback that receives the offering chosen for a placement (or null).
class PlacementOfferingCallback(@JvmField val sink: Sink) {
    fun interface Sink {
        fun receive(value: Any?)
    }
}
