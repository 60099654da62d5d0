package app.config

object AttributeMaps {
    /**
     * Returns an insertion-ordered copy without the entries whose value is null.
     */
    fun prepare(attributes: Map<String, String?>): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        for ((key, value) in attributes) {
            if (value != null) {
                result[key] = value
            }
        }
        return result
    }
}
