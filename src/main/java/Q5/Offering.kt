package Q5

// An offering: its identifier and, once presented for a placement, that context.
class Offering(@JvmField val identifier: String, @JvmField val presentedOfferingContext: Any? = null)
