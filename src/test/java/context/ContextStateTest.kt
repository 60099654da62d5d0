/*
 * Checks that a new ContextState starts not ready and with every status UNKNOWN.
 */
package context

import org.junit.Assert.*
import org.junit.Test

class ContextStateTest {
    @Test fun startsNotReadyWithUnknownStatuses() {
        val state = ContextState(null)
        assertFalse(state.ready.get())
        // compareAndSet with UNKNOWN as both values succeeds only if the current status is
        // UNKNOWN, so it doubles as a read.
        assertTrue(state.primaryStatus.compareAndSet(PrimaryStatus.UNKNOWN, PrimaryStatus.UNKNOWN))
        assertEquals(SecondaryStatus.UNKNOWN, state.secondaryStatus.get())
        assertEquals(TertiaryStatus.UNKNOWN, state.tertiaryStatus.get())
    }
}
