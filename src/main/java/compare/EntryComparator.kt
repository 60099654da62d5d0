package compare

import baseurls.BaseUrlEntry

/** Kind 17 orders base URL entries by priority, lowest number first. */
class EntryComparator(kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = (a as BaseUrlEntry).priority.compareTo((b as BaseUrlEntry).priority)
}
