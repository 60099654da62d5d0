package ranges

// Inclusive range from first to last.
class IntSpan(first: Int, last: Int, step: Int) : IntBounds(first, last, step)
