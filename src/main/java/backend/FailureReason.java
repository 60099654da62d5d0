/*
 * Three failure causes (timeout, no network, anything else), plus a shared companion instance.
 */
package backend;

public enum FailureReason {
  TIMEOUT,

  NO_NETWORK,

  OTHER;

  public static final FailureReasonCompanion Companion = new FailureReasonCompanion();
}
