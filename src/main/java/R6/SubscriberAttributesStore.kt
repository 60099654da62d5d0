package R6

// Subscriber attributes by app user id; pendingCounter is the PendingCollectionCounter.
class SubscriberAttributesStore(@JvmField val pendingCounter: Any?) {
    @JvmField
    val byUser: MutableMap<String, MutableMap<String, Any?>> = HashMap()

    fun addAttributes(appUserId: String, attributes: Map<String, Any?>) {
        synchronized(byUser) {
            byUser.getOrPut(appUserId) { LinkedHashMap() }.putAll(attributes)
        }
    }
}
