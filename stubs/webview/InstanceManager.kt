// Stand-in for the WebView plugin's instance manager: an identity map of instances to ids.
package webview

import java.util.IdentityHashMap

class InstanceManager {
    private val ids = IdentityHashMap<Any, Long>()
    private var nextId = 0L

    @Synchronized
    fun containsInstance(instance: Any?): Boolean = instance != null && ids.containsKey(instance)

    @Synchronized
    fun addHostCreatedInstance(instance: Any): Long = ids.getOrPut(instance) { nextId++ }
}
