/*
 * Robolectric test of ScreenSecurityCheck: message kind 0 sets or clears FLAG_KEEP_SCREEN_ON from
 * the ToggleMessage in the first list element, and kind 1 reports the current state. Replies
 * arrive synchronously as lists, either the result alone or an error whose first element is the
 * exception's simple class name.
 */
package unnamed

import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import bridge.MessageReply
import host.HostActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import screen.ScreenSecurityBridge

@RunWith(RobolectricTestRunner::class)
class ScreenSecurityTest {
    /**
     * setup() runs the activity through its lifecycle so that its window and attributes exist.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val bridge = ScreenSecurityBridge().also { it.activityHolder = lazyOf(activity) }
    private val keepOn get() = activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0

    /**
     * The reply is captured inside handle, so it is ready on return.
     */
    private fun send(kind: Int, message: Any?): List<*> {
        var reply: Any? = null
        ScreenSecurityCheck(bridge, kind).handle(message, MessageReply { reply = it })
        return reply as List<*>
    }

    @Test fun toggleSetsAndClearsFlagAndQueryReportsIt() {
        assertEquals(listOf(null), send(0, listOf(ToggleMessage(true))))
        assertTrue(keepOn)
        assertEquals(listOf(KeepScreenOnMessage(true)), send(1, null))
        send(0, listOf(ToggleMessage(false)))
        assertFalse(keepOn)
    }

    @Test fun failuresBecomeErrorReplies() {
        bridge.activityHolder = lazyOf(null)
        // An empty activity holder becomes a NoActivityException reply, and a missing holder a
        // NullPointerException reply.
        assertEquals("NoActivityException", send(1, null)[0])
        bridge.activityHolder = null
        assertEquals("NullPointerException", send(0, listOf(ToggleMessage(true)))[0])
        // A message that is not a list escapes as a cast exception and is not turned into an error
        // reply.
        assertThrows(ClassCastException::class.java) { send(0, "x") }
    }
}
