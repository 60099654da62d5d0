package F6

enum class r_2 { BILLING_ISSUES }
