/*
 * Delegates a refresh to the given store, suspending until it returns.
 */
package remoteconfig

private suspend fun refreshFromStore(store: RemoteConfigStore) {
    store.refresh()
}
