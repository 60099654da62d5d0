package k6

// One product's entry in the entitlement mapping.
class c_2(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: List<String>)
