package app.entitlements

// Holds the app id.
class u1_2(@JvmField val a: String?)
