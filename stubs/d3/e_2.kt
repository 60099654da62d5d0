// Stand-in for the ads library's event reporter: adds the app id to the event and hands it to the callback.
package d3

import android.content.Context
import android.os.Bundle

object e_2 {
    @JvmStatic
    fun a(context: Context, appId: String?, bundle: Bundle, callback: (Any?) -> Any?) {
        if (appId != null) {
            bundle.putString("app_id", appId)
        }
        callback(bundle)
    }
}
