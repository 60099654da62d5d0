// Stand-in for the AndroidX WebKit message payload: a string (type 0) or an array buffer (type 1).
package webmessage

class MessagePayload private constructor(val type: Int, val data: String?, val arrayBuffer: ByteArray?) {
    constructor(data: String?) : this(0, data, null)

    constructor(arrayBuffer: ByteArray) : this(1, null, arrayBuffer)
}
