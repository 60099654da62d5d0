// Stand-in for the media player's telephony display-info callback: tells 5G (NR) from 4G.
package n0

import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo

class n_2(private val cm: p_2) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        val override = telephonyDisplayInfo.overrideNetworkType
        val isNr = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
            override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
        cm.c(if (isNr) 9 else 5)
    }
}
