package E6

// A redemption result.
interface RedemptionResult
