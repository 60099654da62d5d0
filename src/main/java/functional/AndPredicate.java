/*
 * Combines a list of predicates with logical AND. Evaluation stops at the first component that
 * fails. Equality, hashing and the text form all come from the component list.
 */
package functional;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/** Predicate that holds when all of its components hold. */
public final class AndPredicate<T> implements Predicate<T>, Serializable {
  public final List<? extends Predicate<? super T>> components;

  public AndPredicate(List<? extends Predicate<? super T>> components) {
    this.components = components;
  }

  @Override
  public boolean apply(T t) {
    // Components are checked in list order, so later ones never run once one returns false; an
    // empty list yields true.
    int i = 0;
    for ( ; i < components.size(); ++i ) {
      if (!components.get(i).apply(t)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof AndPredicate) {
      AndPredicate<?> that = (AndPredicate<?>) obj;
      // Order matters, because List.equals compares the lists position by position.
      return components.equals(that.components);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Adds a fixed constant to the list hash, so equal component lists still give equal hashes, as
    // equals requires.
    return components.hashCode() + 0x12472c2c;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Predicates.and(");
    Iterator<? extends Predicate<? super T>> iterator = components.iterator();
    // Commas go only between components, e.g. two components print as Predicates.and(a,b).
    boolean first = true;
    while (iterator.hasNext()) {
      Object component = iterator.next();
      if (!first) {
        builder.append(',');
      }
      builder.append(component);
      first = false;
    }
    return builder.append(')').toString();
  }
}
