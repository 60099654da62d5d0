// Stand-in for the media player's audio output owner: the receiver of routed-device and capability changes.
package t0

import android.content.Context
import android.media.AudioDeviceInfo

class z_2(@JvmField var h: Receiver?) {
    class Receiver(@JvmField val a: Context, @JvmField val i: Any?) {
        @JvmField var h: AudioDeviceInfo? = null
        @JvmField var j: b_2? = null

        /** Keeps the new capabilities when they changed. */
        fun a(caps: b_2) {
            if (caps != j) {
                j = caps
            }
        }
    }
}
