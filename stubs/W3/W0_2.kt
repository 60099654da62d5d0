// Stand-in for the messaging plugin's intent receiver.
package W3

import android.content.Intent

class W0_2(private val handler: (Intent) -> Unit) {
    fun a(intent: Intent) {
        handler(intent)
    }
}
