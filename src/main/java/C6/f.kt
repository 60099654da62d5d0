/*
 * Provides a coroutine scope whose dispatcher posts every task to the Android main looper, and a
 * formatter for UTC timestamps with milliseconds.
 */
package C6

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

object f {
    // Runs on the main thread.
    @JvmField
    val b: CoroutineScope =
        CoroutineScope(SupervisorJob() + Executor { Handler(Looper.getMainLooper()).post(it) }.asCoroutineDispatcher())

    // ISO-8601 in UTC, with milliseconds.
    @JvmStatic
    fun a(date: Date): String {
        // A new SimpleDateFormat per call, because instances are not thread-safe; Locale.US keeps
        // the digits ASCII.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // Without UTC the literal Z would mislabel local time; for example, epoch 0 gives
        // 1970-01-01T00:00:00.000Z.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
