// Stand-in for the WebView plug-in's registrar: its messenger and codec.
package B5

import channels.BinaryMessenger
import channels.MessageCodec

open class X_2(@JvmField val messenger: BinaryMessenger, private val codec: MessageCodec) {
    fun m(): MessageCodec = codec
}
