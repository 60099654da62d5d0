// Stand-in for Play Core's HSDP fallback: a plain store-page intent for the package.
package hsdpintents

import android.content.Intent
import android.net.Uri

object HsdpIntents {
    @JvmStatic
    fun buildFallbackIntent(packageName: String?, referrer: String?, extras: HashMap<*, *>?): Intent {
        var uri = "market://details?id=$packageName"
        if (referrer != null) uri += "&referrer=" + Uri.encode(referrer)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        extras?.forEach { (k, v) -> intent.putExtra(k.toString(), v?.toString()) }
        return intent
    }
}
