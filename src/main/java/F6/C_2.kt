package F6

// Play purchase state, in the store's numbering.
enum class C_2 { UNSPECIFIED_STATE, PURCHASED, PENDING }
