package functional;

import java.io.Serializable;

/** A value that may be present. */
public abstract class Optional<T> implements Serializable {
  public abstract boolean isPresent();

  public abstract T get();
}
