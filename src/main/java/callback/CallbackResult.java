package callback;

/** Outcome handed to a ResultCallback. */
public final class CallbackResult {}
