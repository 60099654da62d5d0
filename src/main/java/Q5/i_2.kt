package Q5

// Cache fetch policy.
enum class i_2 { FETCH_CURRENT }
