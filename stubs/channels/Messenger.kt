// Stand-in for the Flutter engine messenger, as the event channel uses it.
package channels

import codecs.EventHandler

fun interface Messenger {
    fun setMessageHandler(channel: String, handler: EventHandler?)
}
