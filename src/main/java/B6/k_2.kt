package B6

/** An unknown replacement mode. */
class k_2 : Exception()
