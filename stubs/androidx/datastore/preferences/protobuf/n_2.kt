// Stand-in for the Play services error-log helper: writes one error line to android.util.Log.
package androidx.datastore.preferences.protobuf

import android.util.Log

object n_2 {
    @JvmStatic
    fun t(message: String, detail: String?, tag: String): Int = Log.e(tag, "$message: $detail")
}
