/*
 * Queues low-priority fetches for refs that match the ID pattern and are not already cached, then
 * logs how many were queued.
 */
package remoteconfig

private suspend fun enqueuePrefetch(
    refs: List<String>,
    store: RemoteConfigStore,
) {
    var enqueued = 0
    refs.forEach { ref ->
        if (!ConfigIdValidation.ID_PATTERN.matches(ref)) return@forEach
        if (store.cache.has(ref)) return@forEach
        store.enqueue(ref, Priority.LOW)
        enqueued++
    }
    val level = LogLevel.VERBOSE
    val handler = currentLogHandler
    // Logs only when the current level is VERBOSE or lower.
    if (currentLogLevel <= level) {
        handler.v("[Purchases] - $level", "Enqueued $enqueued remote config blob(s) for prefetch.")
    }
}
