// Stand-in for the Flutter embedding's incoming-message wrapper: decodes, calls the handler, encodes its answer.
package channelhandlers

import android.util.Log
import app.integration.PurchasesHelper
import channels.BinaryMessenger
import channels.MessageCodec
import channels.MessageHandler
import java.nio.ByteBuffer

/**
 * Passes the decoded message to the handler and encodes its answer; the kind argument is ignored.
 */
class HandlerAdapter(kind: Int, private val channel: PurchasesHelper, private val handler: MessageHandler) :
    BinaryMessenger.BinaryMessageHandler {
    override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
        val codec = channel.third as MessageCodec
        try {
            handler.onMessage(codec.decodeMessage(message)) { reply.reply(codec.encodeMessage(it)) }
        } catch (e: RuntimeException) {
            Log.e("BasicMessageChannel#" + channel.second, "Failed to handle message", e)
            reply.reply(null)
        }
    }
}
