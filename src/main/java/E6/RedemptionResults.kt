package E6

class RedemptionSuccess(@JvmField val customerInfo: Q5.t_2) : RedemptionResult

class RedemptionError(@JvmField val error: Q5.PurchasesError) : RedemptionResult

class RedemptionExpired(@JvmField val a: String) : RedemptionResult

/** a: invalid token, b: the purchase belongs to another user. */
enum class RedemptionRejected : RedemptionResult { a, b }
