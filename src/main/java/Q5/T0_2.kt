package Q5

// A purchases error: its code and its message.
data class T0_2(@JvmField val a: U0_2, @JvmField val b: String?)
