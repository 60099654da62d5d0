// Stand-in for the androidx ads measurement futures API: the one call the client overrides.
package app.measurement

import android.net.Uri
import android.view.InputEvent
import concurrent.PendingFuture

abstract class MeasurementApi {
    abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): PendingFuture
}
