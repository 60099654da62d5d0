/*
 * Runs one of two deferred jobs on whichever thread executes it. One job reports a rendered frame
 * to a player's event collector and listeners. The other passes a time to the plugin's analytics
 * object and completes a task with the outcome. The constructor used fixes kind, and with it how
 * target and payload are cast in run.
 */
package app.analytics

import app.callbacks.ListenerCall
import app.events.FrameRenderedEvent
import app.media.PlayerInfo
import app.plugins.AnalyticsPlugin
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Runnable posted for one of two jobs; [kind] selects which one runs.
 */
class AnalyticsTask : Runnable {

    val kind: Int
    val target: Any
    /**
     * Holds the rendered output for kind 0 and the TaskCompletionSource for kind 1.
     */
    val payload: Any?
    val timestamp: Long

    constructor(source: FrameEventSource, output: Any?, time: Long) {
        kind = 0
        target = source
        payload = output
        timestamp = time
    }

    constructor(plugin: AnalyticsPlugin, time: Long, completion: TaskCompletionSource<*>) {
        kind = 1
        target = plugin
        timestamp = time
        payload = completion
    }

    override fun run() {
        val value = payload
        val time = timestamp
        val owner = target
        when (kind) {
            0 -> {
                val source = owner as FrameEventSource
                val tag = PlayerInfo.tag
                val player = source.listener.player
                val collector = player.collector
                val eventTime = collector.createEventTime()
                collector.send(eventTime, 26, FrameRenderedEvent(eventTime, value, time))
                // This is an identity check, so listeners are told only when the reported output
                // is still the player's current output object.
                if (player.currentOutput === value) {
                    val call = ListenerCall(13)
                    player.listeners.dispatch(26, call)
                }
            }
            else -> {
                val plugin = owner as AnalyticsPlugin
                @Suppress("UNCHECKED_CAST")
                val completion = value as TaskCompletionSource<Any?>
                // Any exception from the call fails the task instead of escaping run; otherwise
                // the task succeeds with a null result.
                try {
                    plugin.analytics.a.zzt(time)
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
        }
    }
}
