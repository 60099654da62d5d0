/*
 * Holds the process-wide LogCallback in a volatile field, so a handler swapped on one thread is
 * seen by the others. The default sends each level to the matching android.util.Log call.
 */
package purchases

import android.util.Log

/**
 * The process-wide SDK log handler; by default it writes to android.util.Log.
 */
object CurrentLogHandler {
    @Volatile
    var handler: LogCallback = object : LogCallback {
        override fun verbose(tag: String, msg: String) {
            Log.v(tag, msg)
        }

        override fun debug(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        override fun info(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        override fun warn(tag: String, msg: String) {
            Log.w(tag, msg)
        }

        // Error lines use a fixed tag and pass on the throwable, which may be null.
        override fun error(msg: String, e: Throwable?) {
            Log.e("[Purchases] - ERROR", msg, e)
        }
    }
}
