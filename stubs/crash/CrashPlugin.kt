// Stand-in for the crash-reporting plugin: reads the collection flag as the crash SDK stores it.
package crash

import android.content.Context
import com.google.firebase.FirebaseApp

class CrashPlugin(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun isCollectionEnabled(plugin: CrashPlugin, app: FirebaseApp): Boolean {
            val prefs = plugin.context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
            if (prefs.contains("firebase_crashlytics_collection_enabled")) {
                return prefs.getBoolean("firebase_crashlytics_collection_enabled", true)
            }
            return app.isDataCollectionDefaultEnabled()
        }
    }
}
