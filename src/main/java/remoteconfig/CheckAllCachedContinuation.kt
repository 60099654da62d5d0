/*
 * Fetches every ref's blob concurrently and returns true only if each fetch returned true.
 */
package remoteconfig

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun checkAllCached(
    refs: List<String>,
    store: RemoteConfigStore,
): Boolean = coroutineScope {
    // Starts one async per ref within coroutineScope; an empty list yields true.
    refs.map { ref ->
        async { store.fetchBlob(ref) }
    }.awaitAll().all { it }
}
