// Stand-in for the Play services client error log.
package logging

import android.util.Log

object ErrorLogger {
    fun log(message: String, error: Throwable) {
        Log.e("ClientError", message, error)
    }
}
