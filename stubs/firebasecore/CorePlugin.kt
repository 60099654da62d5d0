// Stand-in for the Firebase core plugin: turns an app's options into the message map.
package firebasecore

class CorePlugin {
    companion object {
        private val KEYS = listOf("apiKey", "appId", "messagingSenderId", "projectId", "databaseURL", "storageBucket", "trackingId")

        @JvmStatic
        fun toOptionsData(options: Any?): Map<String, Any?> {
            val source = options as Map<*, *>
            val data = LinkedHashMap<String, Any?>()
            for (key in KEYS) {
                data[key] = source[key]
            }
            return data
        }
    }
}
