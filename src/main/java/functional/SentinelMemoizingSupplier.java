package functional;

import app.analytics.PlaceholderSupplier;

/** Memoizing supplier that marks the computed state by swapping its delegate for a sentinel. */
public final class SentinelMemoizingSupplier<T> implements Supplier<T> {
  public final Object lock = new Object();
  // A 2-field variant of Double Checked Locking.
  public volatile Supplier<T> delegate;
  public T value;

  public static final PlaceholderSupplier SENTINEL = new PlaceholderSupplier(1);

  public SentinelMemoizingSupplier(Supplier<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * Swapping delegate for SENTINEL marks the value as computed; the volatile write after value
   * publishes it. If the delegate throws, it stays in place and the next call retries.
   */
  @Override
  public T get() {
    if (delegate != SENTINEL) {
      synchronized (lock) {
        if (delegate != SENTINEL) {
          T t = delegate.get();
          value = t;
          delegate = (Supplier<T>) SENTINEL;
          return t;
        }
      }
    }
      return value;
  }

  @Override
  public String toString() {
    // Reads delegate once so the check and the printed text agree.
    Object delegateMaybe = delegate;
    return "Suppliers.memoize("
        + (delegateMaybe == SENTINEL ? "<supplier that returned " + value + ">" : delegateMaybe)
        + ")";
  }

}
