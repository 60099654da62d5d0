package results

/** One stored backend event; it is written as one line of an event file. */
data class BackendEvent(val name: String, val properties: Map<String, Any?> = emptyMap())
