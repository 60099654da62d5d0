// Stand-in for Flutter's MethodChannel: encodes a method call and sends it on the binary messenger.
package io.flutter.plugin.common

import channels.BinaryMessenger
import codecs.StandardCodec

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun invokeMethod(method: String, arguments: Any?, callback: Any?) {
        val message = StandardCodec.INSTANCE.encodeMessage(mapOf("method" to method, "args" to arguments))
        messenger.send(name, message, null)
    }
}
