/*
 * Checked exception that always carries both a message and an underlying cause.
 */
package backend;

public final class BackendException extends Exception {
  public BackendException(String message, Throwable cause) {
    super(message, cause);
  }
}
