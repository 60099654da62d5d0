// Stand-in for the hybrid engine's message handler on a message channel.
package messaging

import bridge.MessageReply

interface IncomingMessageHandler {
    fun handle(message: Any?, reply: MessageReply)
}
