package R6

// Subscriber attributes by app user id; e is the pending-collection counter (PendingCollectionCounter).
class SubscriberAttributesStore(@JvmField val e: Any?) {
    @JvmField
    val d: MutableMap<String, MutableMap<String, Any?>> = HashMap()

    fun i(appUserId: String, attributes: Map<String, Any?>) {
        synchronized(d) {
            d.getOrPut(appUserId) { LinkedHashMap() }.putAll(attributes)
        }
    }
}
