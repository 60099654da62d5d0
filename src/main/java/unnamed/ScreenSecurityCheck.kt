/*
 * Answers one incoming message per call with a one-element reply list or a wrapped error,
 * branching on kind as the class comment describes. Both branches do their work inside
 * runCatching, so any Throwable raised there, including a missing activity, reaches the caller
 * through ProxyFactory.wrapError rather than as an exception. reply.send is called once for each
 * message that gets past the argument cast.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager
import bridge.MessageReply
import errors.NoActivityException
import host.HostActivity
import messaging.IncomingMessageHandler
import proxy.ProxyFactory
import screen.ScreenSecurityBridge
import hybrid.common.util.HybridUtils
import hybrid.common.util.singletonListOf

class ScreenSecurityCheck(@JvmField val bridge: ScreenSecurityBridge, @JvmField val kind: Int) : IncomingMessageHandler {
    // kind 0 applies a toggle message; any other kind reports whether FLAG_KEEP_SCREEN_ON is set on the activity window
    override fun handle(message: Any?, reply: MessageReply) {
        when (kind) {
            0 -> {
                // This cast runs outside runCatching, so a message that is not a list with a
                // ToggleMessage first throws to the caller and no reply is sent.
                val toggleMessage = (message as List<Any?>)[0] as ToggleMessage
                val messageResult = runCatching {
                    bridge.toggle(toggleMessage)
                    // Success carries no value, so the reply is a list holding a single null.
                    null.singletonListOf()
                }
                    .fold(
                        onSuccess = { it },
                        onFailure = {
                            ProxyFactory.wrapError(it)
                        },
                    )
                reply.send(messageResult)
            }

            else -> {
                val messageResult = runCatching {
                    // A null holder throws from !! and a null value throws NoActivityException,
                    // and runCatching catches both and sends them back as wrapped errors.
                    val activity: Activity = bridge.activityHolder!!.value as HostActivity? ?: throw NoActivityException()
                    // Tests just the one bit in the window's flag mask, so other flags set
                    // alongside it do not change the result.
                    val keepScreenOn = (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0
                    KeepScreenOnMessage(keepScreenOn).singletonListOf()
                }
                    .fold(
                        onSuccess = { it },
                        onFailure = {
                            ProxyFactory.wrapError(it)
                        },
                    )
                reply.send(messageResult)
            }
        }
    }
}
