/*
 * Records an event described by a Bundle, which may be null.
 */
package app.crash

import android.os.Bundle

interface EventRecorder {
    fun logEvent(bundle: Bundle?)
}
