package splitting

import functional.CharMatcher

// Separator matcher a splitter cuts at.
class SplitStrategy(@JvmField val matcher: CharMatcher)
