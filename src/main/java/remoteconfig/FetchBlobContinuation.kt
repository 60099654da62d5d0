/*
 * Returns the store's fetchBlob result for a single ref.
 */
package remoteconfig

private suspend fun fetchBlobFor(
    store: RemoteConfigStore,
    ref: String,
): Boolean = store.fetchBlob(ref)
