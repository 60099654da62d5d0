// Stand-in for the Firebase Crashlytics file store: a named directory under the app's files directory.
package filestore

import android.content.Context
import java.io.File

class FileStore(context: Context, dirName: String) {
    val rootDir: File = File(context.filesDir, dirName).apply { mkdirs() }
}
