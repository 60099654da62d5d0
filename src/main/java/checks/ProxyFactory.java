/*
 * Throws unchecked exceptions when a precondition fails. checkPositionIndex accepts size itself,
 * so for size 3 the indices 0 through 3 pass and 4 throws.
 */
package checks;

/** Argument and state checks. */
public final class ProxyFactory {
  private ProxyFactory() {}

  public static void checkState(boolean ok) {
    if (!ok) {
      throw new IllegalStateException();
    }
  }

  public static int checkPositionIndex(int index, int size) {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException("index (" + index + ") must be between 0 and size (" + size + ")");
    }
    return index;
  }
}
