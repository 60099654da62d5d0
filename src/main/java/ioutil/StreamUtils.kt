/*
 * readFully decodes a whole stream as UTF-8 text. closeOrLog does nothing for null and logs an
 * IOException from close under the FirebaseCrashlytics tag.
 */
package ioutil

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object StreamUtils {
    @JvmStatic
    fun readFully(stream: InputStream): String = String(stream.readBytes(), Charsets.UTF_8)

    // A failed close is logged, never thrown.
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                Log.e("FirebaseCrashlytics", message, e)
            }
        }
    }
}
