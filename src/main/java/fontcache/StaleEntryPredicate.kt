package fontcache

import kotlin.jvm.internal.Ref

/** Kind 0: true for a spec -> key entry that points at the evicted family held in ref. */
class StaleEntryPredicate(private val ref: Ref.ObjectRef<Any?>, kind: Int) : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? = (entry as Map.Entry<*, *>).value == (ref.element as CachedFontFamily).key
}
