// Stand-in for the network client's response callback.
package network

import java.io.IOException

interface ResponseListener {
    fun onResponse(key: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
