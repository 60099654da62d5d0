// Stand-in for the media player's log helper.
package n0

import android.util.Log

object a_2 {
    @JvmStatic
    fun f(tag: String, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }
}
