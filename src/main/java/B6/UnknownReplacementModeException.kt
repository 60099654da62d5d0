package B6

/** An unknown replacement mode. */
class UnknownReplacementModeException : Exception()
