package helpers

/** A snapshot of the map's keys, safe to iterate while the map changes. */
fun <K, V> Map<K, V>.keysOf(): List<K> = ArrayList(keys)
