/*
 * Turns calls on a MeasurementService into PendingFuture results. Each supported call starts the
 * matching service method with async on a new CoroutineScope backed by Dispatchers.Default, then
 * hands the Deferred to ProxyFactory.toFuture.
 */
package app.measurement

import adservices.AppSourceParams
import adservices.DeletionParams
import adservices.MeasurementService
import adservices.WebSourceParams
import adservices.WebTriggerParams
import android.net.Uri
import android.view.InputEvent
import concurrent.PendingFuture
import futures.ProxyFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MeasurementClient(
    val impl: MeasurementService,
) : MeasurementApi() {
    override fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): PendingFuture {
        // The scope is created per call and kept nowhere, so no other member can cancel this work.
        // A null inputEvent is passed to the service unchanged.
        return ProxyFactory.toFuture(CoroutineScope(Dispatchers.Default).async { impl.registerSource(attributionSource, inputEvent) })
    }

    // Not supported here: always throws.
    fun deleteRegistrations(deletionRequest: DeletionParams): PendingFuture =
        throw NullPointerException()

    fun getMeasurementApiStatus(): PendingFuture =
        ProxyFactory.toFuture(CoroutineScope(Dispatchers.Default).async { impl.getMeasurementApiStatus() })

    // Not supported here: always throws.
    fun registerWebSource(request: WebSourceParams): PendingFuture =
        throw NullPointerException()

    /**
     * Uses the same per-call scope pattern as registerSource.
     */
    fun registerTrigger(trigger: Uri): PendingFuture =
        ProxyFactory.toFuture(CoroutineScope(Dispatchers.Default).async { impl.registerTrigger(trigger) })

    // Not supported here: always throws.
    fun registerWebTrigger(request: WebTriggerParams): PendingFuture =
        throw NullPointerException()

    // Not supported here: always throws.
    fun registerAppSource(request: AppSourceParams): PendingFuture =
        throw NullPointerException()
}
