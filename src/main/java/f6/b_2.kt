package f6

/** Diagnostics entry names. */
enum class b_2 {
    PRODUCT_DETAILS_NOT_SUPPORTED,
}
