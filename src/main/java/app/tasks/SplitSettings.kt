package app.tasks

import functional.CharMatcher

// Splitter options: chars trimmed from each item and the maximum item count (Int.MAX_VALUE = unlimited).
class SplitSettings(@JvmField val trimmer: CharMatcher, @JvmField val limit: Int)
