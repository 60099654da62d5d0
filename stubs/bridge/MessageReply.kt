// Stand-in for the hybrid engine's reply to one channel message.
package bridge

fun interface MessageReply {
    fun send(reply: Any?)
}
