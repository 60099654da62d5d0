/*
 * A LinkedHashMap subclass whose create factory returns a new empty instance.
 */
package collect

/** An insertion-ordered map. */
class CompactMap<K, V> : LinkedHashMap<K, V>() {
    companion object {
        @JvmStatic
        fun <K, V> create(): CompactMap<K, V> = CompactMap()
    }
}
