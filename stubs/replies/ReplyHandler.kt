// Stand-in for the WebView plugin's pigeon reply handler: turns a channel reply into a Result for the callback.
package replies

import channels.Reply
import util.Helpers

class ReplyHandler(private val callback: (Any?) -> Unit, private val kind: Int) : Reply {
    override fun reply(reply: Any?) {
        // Only a null reply fails as a lost channel here, whereas pigeon's generated handlers fail
        // on any reply that is not a list.
        if (reply == null) {
            val name = when (kind) {
                28 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest"
                else -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading"
            }
            callback(Result.failure<Unit>(Helpers.createError("channel-error", "Unable to establish connection on channel: '$name'.", "")))
            return
        }
        if (reply is List<*> && reply.size > 1) {
            callback(Result.failure<Unit>(Helpers.createError(reply[0] as String, reply[1] as String?, reply.getOrNull(2))))
            return
        }
        callback(Result.success(Unit))
    }
}
