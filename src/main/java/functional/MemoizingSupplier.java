package functional;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/** Supplier that calls its delegate once and then returns the stored value. */
public final class MemoizingSupplier<T> implements Supplier<T>, Serializable {
  public final Supplier<T> delegate;
  public transient volatile boolean initialized;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public transient T value;
  // Guards the first call to the delegate.
  public transient Object lock = new Object();

  public MemoizingSupplier(Supplier<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * The delegate runs at most once, even with concurrent callers; if it throws, initialized stays
   * false and the next call retries.
   */
  @Override
  public T get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (lock) {
        if (!initialized) {
          T t = delegate.get();
          // value must be written before the volatile write of initialized, which publishes it.
          value = t;
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  // Deserialization leaves transient fields unset, so the lock is made again.
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    lock = new Object();
  }

  @Override
  public String toString() {
    return "Suppliers.memoize(" + (initialized ? "<supplier that returned " + value + ">" : delegate) + ")";
  }
}
