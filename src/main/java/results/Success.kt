package results

/** The successful outcome of a lookup; value is its payload. */
data class Success(val value: Any?)

/** The failed outcome of a lookup; value is its message. */
data class Failure(val value: Any?)
