// Stand-in for a Flutter event channel: registers its stream handler on the messenger.
package channels

import codecs.EventHandler
import codecs.StandardCodec

class MessageChannel(private val messenger: Messenger, val name: String, codec: StandardCodec) {
    fun setHandler(handler: EventHandler?) {
        messenger.setMessageHandler(name, handler)
    }
}
