package f6

/** Diagnostics entry names. */
enum class DiagnosticsEntryName {
    PRODUCT_DETAILS_NOT_SUPPORTED,
}
