package F6

/** Replacement modes: WITHOUT_PRORATION, WITH_TIME_PRORATION, CHARGE_FULL_PRICE, CHARGE_PRORATED_PRICE, DEFERRED. */
enum class ReplacementMode { b, c, d, e, f }
