/*
 * Optional variant that always reports a value as present and returns the held reference. Equality
 * and hashing delegate to that reference.
 */
package functional;

/** Implementation of an {@link Optional} containing a reference. */
public final class PresentOptional<T> extends Optional<T> {

  public final T reference;

  public PresentOptional(T reference) {
    this.reference = reference;
  }

  @Override
  public boolean isPresent() {
    return true;
  }

  @Override
  public T get() {
    return reference;
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof PresentOptional) {
      PresentOptional<?> other = (PresentOptional<?>) object;
      // Requires a non-null reference, because both equals and hashCode call methods on it.
      return reference.equals(other.reference);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 0x598df91c + reference.hashCode();
  }

  @Override
  public String toString() {
    return "Optional.of(" + reference + ")";
  }
}
