// Stand-in for the ad-services measurement manager: the suspend calls the futures client forwards to.
package adservices

import android.net.Uri
import android.view.InputEvent

abstract class MeasurementService {
    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerTrigger(trigger: Uri)
}
