package maps

object MapConverter {
    /** Copies the map in its iteration order; null keys and values are kept. */
    @JvmStatic
    fun <K, V> toLinkedMap(map: Map<K, V>): LinkedHashMap<K, V> = LinkedHashMap(map)
}
