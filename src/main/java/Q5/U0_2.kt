package Q5

// Purchases error codes.
enum class U0_2 {
    UnsupportedError,
    CustomerInfoError,
    StoreProblemError,
    NetworkError,
}
