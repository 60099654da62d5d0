/*
 * Drives BackgroundTask directly through run() on the calling thread and checks its visible
 * effects on plain objects, with no Android runtime involved. Each test builds the collaborators a
 * branch needs, runs one or more tasks, and asserts on state those collaborators record
 * afterwards. The trailing number passed to most constructors differs between tests together with
 * the argument types, and the assertions show what run() does for each combination. Task outcomes
 * are read back through TaskCompletionSource, so success and failure can be checked without
 * waiting.
 */
package app.tasks

import analytics.AnalyticsBridge
import app.plugins.AnalyticsPlugin
import channels.BinaryMessenger
import codecs.StandardCodec
import com.google.android.gms.tasks.TaskCompletionSource
import core.QueueTracker
import events.EventDispatcher
import io.flutter.plugin.common.MethodChannel
import lists.ListBuilder
import media.PeriodId
import model.Item
import playback.PeriodQueue
import purchases.Attribute
import purchases.MapCallback
import sync.*
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test

class BackgroundTaskPlainTest {
    /**
     * A fresh completion source per call keeps the success and failure cases of a test from
     * sharing one task.
     */
    private fun tcs() = TaskCompletionSource<Any?>()

    @Test
    fun registryEntryPublishedOnlyWhenPresent() {
        val client = Client(Client.Controller(Client.Registry(Client.Entries())))
        val connection = Connection(Connection.Holder(client))
        // The first run carries a non-null value "E", so the entry for "id1" is expected in the
        // published map and the label becomes "w1".
        BackgroundTask(connection, "w1", Request("id1", "E"), 0).run()
        assertEquals("w1" to mapOf("id1" to "E"), client.label to client.controller.published)
        // A null value still changes the label to "w2", but the published map must stay exactly as
        // the first run left it, with no "id2" entry.
        BackgroundTask(connection, "w2", Request("id2", null), 0).run()
        assertEquals("w2" to mapOf("id1" to "E"), client.label to client.controller.published)
    }

    @Test
    fun channelMethodSentEncoded() {
        val sent = ArrayList<Any?>()
        val messenger = object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
                // Decoding with the same standard codec turns the raw buffer back into the map, so
                // the assertion checks what went onto the channel rather than a buffer instance.
                sent.add(channel to StandardCodec.INSTANCE.decodeMessage(message))
            }
            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        }
        BackgroundTask(EventDispatcher(MethodChannel(messenger, "plugin/events")), "onEvent", mapOf("a" to "b")).run()
        // With no channel the event named "dropped" must produce no send, which is why the
        // expected list below holds only the "onEvent" message.
        BackgroundTask(EventDispatcher(null), "dropped", null).run()
        assertEquals(listOf("plugin/events" to mapOf("method" to "onEvent", "args" to mapOf("a" to "b"))), sent)
    }

    @Test
    fun itemsIntoOwnerMapLastWins() {
        val map = LinkedHashMap<Any?, Any?>()
        var got: Map<Any?, Any?>? = null
        val callback: MapCallback = { got = it }
        // Id "a" appears twice, so the map must end with the later value [3] and keep "a" in first
        // insertion position.
        val items = listOf(Item(Item.Id("a"), listOf(1)), Item(Item.Id("b"), listOf(2)), Item(Item.Id("a"), listOf(3)))
        BackgroundTask(map, items, callback, 5).run()
        // assertSame proves the callback receives the very map that was filled, not a copy.
        assertSame(map, got)
        assertEquals(mapOf("a" to listOf(3), "b" to listOf(2)), map)
    }

    @Test
    fun pruneAttributesKeepsOnlyGivenKey() {
        val removed = ArrayList<String?>()
        val task = SyncTask(SyncTask.Remover { removed.add(it.key) }, SyncTask.StateHolder(listeners.ChangeListener { removed.add("changed") }))
        val state = SyncState(linkedMapOf("a" to Attribute("a", "1"), "b" to Attribute("b", "2"), "c" to Attribute("c", "3")))
        // Keeping key "b" means the remover sees "a" and "c" in map order, followed by one change
        // notification.
        BackgroundTask(state, task, Attribute("b", "x"), 6).run()
        // With a null attribute nothing is kept, so all three keys are removed before the second
        // "changed".
        BackgroundTask(state, task, null, 6).run()
        assertEquals(listOf("a", "c", "changed", "a", "b", "c", "changed"), removed)
    }

    @Test
    fun periodQueueSetsPlayingAndKeepsCurrent() {
        val player = object : PeriodQueue.Player {
            override fun getTimeline(): Any? = "timeline"
            override fun getCurrentPeriodUid(): Any? = "u2"
        }
        val tracker = QueueTracker()
        val queue = PeriodQueue(PeriodQueue.Collector(player, tracker))
        val p1 = PeriodId("u1")
        val p2 = PeriodId("u2")
        // After this run the queue is [p1, p2], the playing period is the first entry p1, and
        // reading and current are both p2, which matches the player's current uid "u2".
        BackgroundTask(queue, ListBuilder<PeriodId>().add(p1).add(p2), p2, 7).run()
        assertEquals(listOf(listOf(p1, p2), p1, p2, p2, "timeline"),
            listOf(tracker.queue, tracker.playingPeriod, tracker.readingPeriod, tracker.currentPeriod, tracker.timeline))
        // An empty builder clears the queue, but playing, reading and current periods keep their
        // earlier values even though "u3" is passed.
        BackgroundTask(queue, ListBuilder<PeriodId>(), PeriodId("u3"), 7).run()
        assertEquals(listOf(emptyList<Any>(), p1, p2, p2),
            listOf(tracker.queue, tracker.playingPeriod, tracker.readingPeriod, tracker.currentPeriod))
    }

    @Test
    fun analyticsUserIdAndUnattachedPlugin() {
        val plugin = AnalyticsBridge().apply { analytics = AnalyticsPlugin.Analytics(AnalyticsPlugin.Measurement()) }
        val done = tcs()
        val failed = tcs()
        BackgroundTask(plugin, "u42", done, 10).run()
        // This bridge has no analytics attached, so its task is expected to fail while the
        // attached one succeeds and records "u42".
        BackgroundTask(AnalyticsBridge(), "u42", failed, 10).run()
        assertEquals("u42", plugin.analytics.a.userId)
        assertTrue(done.task.isSuccessful && failed.task.exception != null)
    }

    @Test
    fun messagingAutoInitReadBackAndMissingKey() {
        val done = tcs()
        val failed = tcs()
        // The expected result reports isAutoInitEnabled as false, matching the "enabled" value
        // sent in.
        BackgroundTask(push.MessagingPlugin(), mapOf("enabled" to false), done, 17).run()
        // With no "enabled" key this run is expected to fail with a NullPointerException rather
        // than fall back to a default.
        BackgroundTask(push.MessagingPlugin(), emptyMap<String, Any>(), failed, 18).run()
        assertEquals(mapOf("isAutoInitEnabled" to false), done.task.result)
        assertTrue(failed.task.exception is NullPointerException)
    }
}
