// Stand-in for the media player's handler wrapper.
package n0

import android.os.Handler

class A_2(@JvmField val a: Handler) {
    fun c(r: Runnable): Boolean = a.post(r)
}
