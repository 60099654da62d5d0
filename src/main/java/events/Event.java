/*
 * Immutable holder for one payload.
 */
package events;

import payloads.Payload;

/** Event carrying a payload. */
public final class Event {
  public final Payload payload;

  public Event(Payload payload) {
    this.payload = payload;
  }

  @Override
  public String toString() {
    // Prints the declared Payload class, not the runtime class of the held payload, e.g. "class
    // payloads.Payload".
    return "Event{type: " + String.valueOf(Payload.class) + ", payload: " + payload + "}";
  }
}
