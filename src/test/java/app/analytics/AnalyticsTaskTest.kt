/*
 * Robolectric tests for two ways of building AnalyticsTask. One relays a frame-rendered event from
 * a player's component listener; the other sets a session timeout on an analytics plugin and
 * completes a TaskCompletionSource.
 */
package app.analytics

import app.events.FrameRenderedEvent
import app.media.PlayerInfo
import app.plugins.AnalyticsPlugin
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTaskTest {
    /**
     * Runs a frame-rendered task against a fresh player and returns how many times its listener
     * heard onRenderedFirstFrame. Passing null makes the player's current output the same object
     * as the rendered output.
     */
    private fun render(currentOutput: Any?): Int {
        val player = PlayerInfo()
        var calls = 0
        player.listeners.listeners.add(object : PlayerInfo.Listener {
            override fun onRenderedFirstFrame() { calls++ }
        })
        val output = Any()
        player.currentOutput = currentOutput ?: output
        AnalyticsTask(FrameEventSource(player.componentListener), output, 1234L).run()
        val sent = player.collector.sent.single()
        // Exactly one event is collected, with code 26, carrying the rendered output and timestamp
        // 1234, whichever output is current.
        assertEquals(Triple(sent.first, 26, FrameRenderedEvent(sent.first, output, 1234L)), sent)
        return calls
    }

    @Test
    fun frameRenderedTellsListenersOnlyForTheCurrentOutput() {
        assertEquals(1, render(null))
        // A different current output still sends the event, but no listener is told.
        assertEquals(0, render(Any()))
    }

    @Test
    fun sessionTimeoutResolvesTheCompletion() {
        val plugin = AnalyticsPlugin()
        plugin.analytics = AnalyticsPlugin.Analytics(AnalyticsPlugin.Measurement())
        val tcs = TaskCompletionSource<Any?>()
        AnalyticsTask(plugin, 1_800_000L, tcs).run()
        assertEquals(1_800_000L, plugin.analytics.a.sessionTimeoutMillis)
        // A successful run stores 1,800,000 ms (thirty minutes) on the measurement and completes
        // the task successfully.
        assertTrue(tcs.task.isSuccessful)

        val failed = TaskCompletionSource<Any?>()
        // A plugin whose analytics was never assigned ends in a failed task holding
        // UninitializedPropertyAccessException; run() itself returns normally.
        AnalyticsTask(AnalyticsPlugin(), 1L, failed).run()
        assertTrue(failed.task.exception is UninitializedPropertyAccessException)
    }
}
