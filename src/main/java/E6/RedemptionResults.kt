package E6

class g_2(@JvmField val a: Q5.t_2) : h_2

class d_2(@JvmField val a: Q5.PurchasesError) : h_2

class e_2(@JvmField val a: String) : h_2

/** a: invalid token, b: the purchase belongs to another user. */
enum class f : h_2 { a, b }
