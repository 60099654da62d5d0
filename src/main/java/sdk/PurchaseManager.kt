/*
 * Holds a config fetcher, a volatile active-state holder, a supplier for the user id and an update
 * listener. dispatchUpdate reads the provider's value on every call, but passes it to the listener
 * only when notify is true.
 */
package sdk

import provider.SingletonProvider
import remoteconfig.FetchTrigger

class PurchaseManager(
    val configFetcher: ConfigFetcher,
    val stateHolder: StateHolder,
    private val userId: () -> String,
    private val listener: (Any?) -> Unit,
) {
    fun currentId(): String = userId()

    fun dispatchUpdate(provider: SingletonProvider, notify: Boolean) {
        val value = provider.get()
        if (notify) listener(value)
    }

    fun interface ConfigFetcher {
        fun fetch(isActive: Boolean, appUserId: String, trigger: FetchTrigger, force: Boolean)
    }

    class StateHolder(@Volatile var state: State) {
        fun current(): State = state
    }

    data class State(val isActive: Boolean)
}
