// Stand-in for the media player's connectivity receiver; kind 5 re-reads the network type on the observer's executor.
package I7

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class g_2(@JvmField val b: Any?, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 5) {
            (b as n0.p_2).a.execute(app.tasks2.CommandRunner(5, this, context))
        }
    }
}
