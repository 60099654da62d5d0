// Stand-in for the WebView plug-in's HttpAuthHandler host API and its channel handler.
package M7

import android.webkit.HttpAuthHandler
import channels.MessageHandler
import channels.Reply

open class i_2(@JvmField val a: B5.X_2?) {
    open fun useHttpAuthUsernamePassword(h: HttpAuthHandler): Boolean = h.useHttpAuthUsernamePassword()

    open fun cancel(h: HttpAuthHandler) = h.cancel()

    open fun proceed(h: HttpAuthHandler, username: String, password: String) = h.proceed(username, password)
}

/** Kind 0: useHttpAuthUsernamePassword, 1: cancel, 2: proceed. */
class B_2(@JvmField val api: i_2, @JvmField val kind: Int) : MessageHandler {
    override fun onMessage(message: Any?, reply: Reply) {
        val args = message as List<Any?>
        val h = args[0] as HttpAuthHandler
        val answer = try {
            when (kind) {
                0 -> listOf(api.useHttpAuthUsernamePassword(h))
                1 -> listOf(api.cancel(h).let { null })
                else -> listOf(api.proceed(h, args[1] as String, args[2] as String).let { null })
            }
        } catch (e: Throwable) {
            proxy.ProxyFactory.wrapError(e)
        }
        reply.reply(answer)
    }
}
