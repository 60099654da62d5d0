package app.tasks

/** A labelled client whose controller publishes a read-only copy of the registry on update. */
class Client(@JvmField val controller: Client.Controller) {
    @JvmField var label: String? = null

    class Controller(@JvmField val registry: Registry) {
        @JvmField var dirty: Boolean = false
        @JvmField var published: Map<String, Any> = emptyMap()

        fun update() {
            if (dirty) {
                published = java.util.Collections.unmodifiableMap(LinkedHashMap(registry.entries.map))
                dirty = false
            }
        }
    }

    class Registry(@JvmField val entries: Entries)

    class Entries(@JvmField val map: MutableMap<String, Any> = LinkedHashMap())
}
