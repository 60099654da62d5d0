package W6

// The callback that receives the offering chosen for a placement (or null).
class PlacementOfferingCallback(@JvmField val a: Sink) {
    fun interface Sink {
        fun c(value: Any?)
    }
}
