package Q5

// A purchases error: its code and its message.
data class PurchasesError(@JvmField val a: PurchasesErrorCode, @JvmField val b: String?)
