// Stand-in for the Firebase core plugin's app message (pigeon data class).
package firebasecore

class AppData {
    @JvmField var name: String? = null
    @JvmField var options: Map<String, Any?>? = null
    @JvmField var dataCollectionEnabled: Boolean? = null
    @JvmField var pluginConstants: Map<String, Any?>? = null
}
