// Stand-in for the Flutter Firebase plugin registry: no plugins register here, so an app has no plugin constants.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp

object FlutterFirebasePluginRegistry {
    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: FirebaseApp): Task<Map<String, Any?>> {
        val source = TaskCompletionSource<Map<String, Any?>>()
        source.setResult(LinkedHashMap())
        return source.task
    }
}
