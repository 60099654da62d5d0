// Stand-in for the AndroidX WebKit web message listener.
package webmessage

import android.net.Uri
import android.webkit.WebView
import app.hub.ReplyProxy

fun interface MessageListener {
    fun onPostMessage(view: WebView, message: MessagePayload, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
