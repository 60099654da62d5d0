/*
 * Three outcomes: success on the main backend, a main-source timeout, or anything else.
 */
package backend;

public enum BackendResult {
  SUCCESS_ON_MAIN_BACKEND,

  MAIN_SOURCE_TIMED_OUT,

  OTHER_RESULT
}
