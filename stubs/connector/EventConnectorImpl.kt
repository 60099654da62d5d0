// Stand-in for the analytics event connector: forwards events to a measurement sink.
package connector

import android.os.Bundle

class EventConnectorImpl(private val sink: (String, String, Bundle) -> Unit) : EventConnector {
    fun logEvent(origin: String, name: String, params: Bundle) {
        if (origin.isEmpty() || name.isEmpty()) {
            return
        }
        sink(origin, name, Bundle(params))
    }
}
