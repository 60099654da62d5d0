package payloads;

/** Content carried by an event. */
public class Payload {}
