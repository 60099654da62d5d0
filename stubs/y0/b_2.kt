// Stand-in for a streaming playlist bundle: records the playlist loads it asks for (no network loader).
package y0

import android.net.Uri

class b_2(@JvmField val a: Uri) {
    @JvmField var i: Boolean = false
    @JvmField var e: Uri? = null

    fun c(allowDeltaUpdates: Boolean) {
        d(a)
    }

    fun d(uri: Uri) {
        e = uri
    }
}
