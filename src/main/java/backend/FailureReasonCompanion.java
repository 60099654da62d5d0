package backend;

/**
 * Holds no state; FailureReason exposes one shared instance as Companion.
 */
public final class FailureReasonCompanion {}
