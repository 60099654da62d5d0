package remoteconfig

import java.util.concurrent.ConcurrentHashMap

class BlobCache {
    private val blobs = ConcurrentHashMap<String, ByteArray>()

    fun has(ref: String): Boolean = blobs.containsKey(ref)

    fun put(ref: String, bytes: ByteArray) {
        blobs[ref] = bytes
    }
}

/**
 * Downloads config blobs by id into its cache, and keeps a prefetch queue ordered by priority.
 */
class RemoteConfigStore(private val download: (String) -> ByteArray?) {
    val cache = BlobCache()
    private val queue = LinkedHashMap<String, Priority>()

    /** True when the blob is cached or was downloaded; false when the download gave nothing. */
    suspend fun fetchBlob(ref: String): Boolean {
        if (cache.has(ref)) return true
        val bytes = download(ref) ?: return false
        cache.put(ref, bytes)
        return true
    }

    /** One entry per ref, kept at the highest priority it was asked for. */
    fun enqueue(ref: String, priority: Priority) {
        synchronized(queue) {
            val queued = queue[ref]
            if (queued == null || priority > queued) queue[ref] = priority
        }
    }

    /** Downloads the queued refs, HIGH first and in arrival order within a priority, and empties the queue. */
    suspend fun refresh() {
        val refs = synchronized(queue) {
            queue.entries.sortedByDescending { it.value }.map { it.key }.also { queue.clear() }
        }
        refs.forEach { fetchBlob(it) }
    }
}
