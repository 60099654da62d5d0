/*
 * Supplier that returns the same stored reference on every get. Two suppliers are equal when
 * ObjectHelpers.equal finds their instances equal.
 */
package functional;

import objects.ObjectHelpers;

import java.io.Serializable;
import java.util.Arrays;

/** Supplier that always returns the same instance. */
public final class ConstantSupplier<T> implements Supplier<T>, Serializable {
  public final T instance;

  public ConstantSupplier(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ConstantSupplier) {
      ConstantSupplier<?> that = (ConstantSupplier<?>) obj;
      return ObjectHelpers.equal(instance, that.instance);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes a one-element array, so a null instance is allowed and hashes to 31.
    return Arrays.hashCode(new Object[] {instance});
  }

  @Override
  public String toString() {
    return "Suppliers.ofInstance(" + instance + ")";
  }
}
