// Stand-in for the Flutter embedding's messaging API: byte messenger, codec, handler and reply types.
package channels

import androidx.lifecycle.N_2
import java.nio.ByteBuffer

/**
 * The three-argument setMessageHandler ignores its last argument, even a non-null one, which
 * Flutter's default rejects.
 */
interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?, taskQueue: N_2?) =
        setMessageHandler(channel, handler)

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }
}

interface MessageCodec {
    fun encodeMessage(message: Any?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): Any?
}

fun interface MessageHandler {
    fun onMessage(message: Any?, reply: Reply)
}

fun interface Reply {
    fun reply(reply: Any?)
}
