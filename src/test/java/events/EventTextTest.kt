/*
 * Checks that Event's text names the payload class and then shows the payload's own text.
 */
package events

import org.junit.Assert.assertTrue
import org.junit.Test
import payloads.Payload

class EventTextTest {
    @Test fun namesPayloadClass() {
        // Only the prefix is compared because the default payload text ends in an identity hash
        // that varies per run.
        assertTrue(Event(Payload()).toString().startsWith("Event{type: class payloads.Payload, payload: payloads.Payload@"))
    }
}
