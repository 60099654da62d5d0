package k6

// The product entitlement mapping, by product id.
class d_2(@JvmField val a: Map<String, c_2>)
