// Stand-in for AndroidX's SavedStateRegistry: named state providers, each key registered once.
package app.consent

import app.savedstate.StateSaver

open class ConsentHolder {
    private val providers = LinkedHashMap<String, StateSaver>()

    open fun register(key: String, provider: StateSaver) {
        synchronized(providers) {
            require(key !in providers) { "SavedStateProvider with the given key is already registered" }
            providers[key] = provider
        }
    }
}
