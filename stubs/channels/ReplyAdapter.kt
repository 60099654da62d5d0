// Stand-in for the Flutter embedding's channel reply wrapper: decodes a byte reply with the channel's codec.
package channels

import android.util.Log
import app.integration.PurchasesHelper
import java.nio.ByteBuffer

class ReplyAdapter(kind: Int, private val channel: PurchasesHelper, private val callback: Reply) : BinaryMessenger.BinaryReply {
    override fun reply(reply: ByteBuffer?) {
        try {
            callback.reply((channel.third as MessageCodec).decodeMessage(reply))
        } catch (e: RuntimeException) {
            Log.e("BasicMessageChannel#" + channel.second, "Failed to handle message reply", e)
        }
    }
}
