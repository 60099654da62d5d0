// Stand-in for the Flutter Firebase plugin registry: the constants each registered plugin reports for an app.
package io.flutter.plugins.firebase.core

import apps.AppInstance
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ConcurrentHashMap

object FlutterFirebasePluginRegistry {
    @JvmField
    val plugins = ConcurrentHashMap<String, (AppInstance) -> Map<String, Any?>>()

    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Map<String, Any?>> {
        val constants = LinkedHashMap<String, Any?>()
        for ((name, plugin) in plugins) {
            constants[name] = plugin(app)
        }
        val source = TaskCompletionSource<Map<String, Any?>>()
        source.setResult(constants)
        return source.task
    }
}
