package Q5

// An offering: its identifier and, once presented for a placement, that context.
class Offering(@JvmField val a: String, @JvmField val b: Any? = null)
