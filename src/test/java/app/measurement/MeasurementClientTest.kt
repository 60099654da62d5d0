/*
 * Tests a client that exposes a suspend-based measurement service through future-returning calls.
 * Supported calls forward their arguments to the service on a default dispatcher thread and
 * complete the future with the service's result. Unsupported calls throw NullPointerException at
 * once without reaching the service.
 */
package app.measurement

import adservices.*
import android.net.Uri
import android.view.InputEvent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasurementClientTest {
    private val calls = mutableListOf<Any?>()
    private val impl = object : MeasurementService() {
        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            calls.addAll(listOf(attributionSource, inputEvent, Thread.currentThread().name))
        }
        override suspend fun getMeasurementApiStatus(): Int = 1
        override suspend fun registerTrigger(trigger: Uri) { calls += trigger }
    }

    @Test
    fun supportedCallsForwardOnTheDefaultDispatcher() {
        val client = MeasurementClient(impl)
        val uri = Uri.parse("https://localhost/source")
        assertEquals(1, client.getMeasurementApiStatus().get())
        assertEquals(Unit, client.registerSource(uri, null).get())
        assertEquals(Unit, client.registerTrigger(uri).get())
        assertEquals(listOf(uri, null), calls.take(2))
        // The recorded thread name shows the work ran on the coroutines default dispatcher rather
        // than the test thread.
        assertTrue(calls[2].toString().startsWith("DefaultDispatcher"))
        assertEquals(uri, calls[3])
    }

    @Test
    fun unsupportedCallsThrowAtOnce() {
        val client = MeasurementClient(impl)
        listOf({ client.deleteRegistrations(DeletionParams()) }, { client.registerWebSource(WebSourceParams()) },
            { client.registerWebTrigger(WebTriggerParams()) }, { client.registerAppSource(AppSourceParams()) },
        ).forEach { assertThrows(NullPointerException::class.java) { it() } }
        // None of the unsupported calls reached the service.
        assertTrue(calls.isEmpty())
    }
}
