// Stand-in for the measurement client's event-logging callback.
package measurement

import android.os.Bundle

interface EventLogger {
    fun logEvent(origin: String?, name: String?, bundle: Bundle?)
}
