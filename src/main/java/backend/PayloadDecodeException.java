package backend;

/**
 * The response is JSON but does not have the expected shape.
 */
public class PayloadDecodeException extends RuntimeException {
  public PayloadDecodeException(String message, Throwable cause) {
    super(message, cause);
  }
}
