package N3

import android.os.SystemClock
import app.time.TimeSource

/**
 * A clock and the Amazon store in one class; [kind] selects the role. Kind 5 counts from boot and
 * other kinds give wall-clock time. As the Amazon store (kind 24) it has no in-app messages to show.
 */
class j(@JvmField val kind: Int) : o6.StoreBilling(), TimeSource {
    override fun currentTime(): Long {
        return when (kind) {
            5 -> SystemClock.elapsedRealtime()
            else -> System.currentTimeMillis()
        }
    }

    override fun showInAppMessages(activity: d7.d_2, inAppMessageTypes: List<*>, subscriptionStatusChange: () -> Unit) {
    }
}
