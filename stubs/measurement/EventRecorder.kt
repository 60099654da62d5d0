// Stand-in for the measurement service's event recorder.
package measurement

import android.os.Bundle

interface EventRecorder {
    fun recordEvent(origin: String, name: String, params: Bundle?, first: Boolean, second: Boolean, timestampMillis: Long)
}
