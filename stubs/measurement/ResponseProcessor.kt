// Stand-in for the measurement service's network response handler.
package measurement

import java.io.IOException

interface ResponseProcessor {
    fun processResponse(key: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
