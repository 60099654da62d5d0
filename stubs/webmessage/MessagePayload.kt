// Stand-in for the AndroidX WebKit message payload: a string (type 0) or an array buffer (type 1), with the
// ports that the message transfers.
package webmessage

import app.hub.MultiHandler

class MessagePayload private constructor(
    val type: Int, val data: String?, val arrayBuffer: ByteArray?, val ports: Array<MultiHandler?>?,
) {
    constructor(data: String?, ports: Array<MultiHandler?>?) : this(0, data, null, ports)

    constructor(arrayBuffer: ByteArray, ports: Array<MultiHandler?>?) : this(1, null, arrayBuffer, ports)
}
