package app.tasks2

import android.os.Bundle
import app.crash.EventRecorder

/**
 * A callback and holder in one class; [a] selects the role. Kind 6 hands a Bundle to the event
 * logger in [b]. As a lock holder, [c] keeps the held lock and the instance is the monitor.
 */
class O_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField var c: Any?) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (a) {
            6 -> (b as EventRecorder?)?.logEvent(o as Bundle?)
            else -> {
            }
        }
        return Unit
    }
}
