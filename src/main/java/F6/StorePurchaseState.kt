package F6

// Play purchase state, in the store's numbering.
enum class StorePurchaseState { UNSPECIFIED_STATE, PURCHASED, PENDING }
