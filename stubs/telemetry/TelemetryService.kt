// Stand-in for Google Play services' client telemetry service proxy.
package telemetry

import android.os.IBinder
import com.google.android.gms.internal.base.zaa

class TelemetryService(remote: IBinder) :
    zaa(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService")
