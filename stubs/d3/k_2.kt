// Stand-in for the mobile ads library's logger.
package d3

import android.util.Log

object k_2 {
    @JvmStatic fun e(message: String) = Log.i("Ads", message)

    @JvmStatic fun f(message: String) = Log.e("Ads", message)

    @JvmStatic fun g(message: String, throwable: Throwable?) = Log.w("Ads", message, throwable)
}
