package Q5

// Purchases error codes.
enum class PurchasesErrorCode {
    UnsupportedError,
    CustomerInfoError,
    StoreProblemError,
    NetworkError,
}
