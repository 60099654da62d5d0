// Stand-in for the Flutter Firebase plugin registry: no plugins register here, so an app has no plugin constants.
package io.flutter.plugins.firebase.core

import apps.AppInstance
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object FlutterFirebasePluginRegistry {
    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: AppInstance): Task<Map<String, Any?>> {
        val source = TaskCompletionSource<Map<String, Any?>>()
        source.setResult(LinkedHashMap())
        return source.task
    }
}
