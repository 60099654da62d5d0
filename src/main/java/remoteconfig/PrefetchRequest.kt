/*
 * Queued prefetch record whose priority and timestamp can be changed in place.
 */
package remoteconfig

private class PrefetchRequest(
    val ref: String,
    var priority: Priority,
    var timestamp: Long,
) {
    val blobs: MutableList<Any?> = mutableListOf()
}
