package Q5

// Cache fetch policy.
enum class CacheFetchPolicy { FETCH_CURRENT }
