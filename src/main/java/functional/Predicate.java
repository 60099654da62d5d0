package functional;

/** Decides whether a value holds. */
public interface Predicate<T> {
  boolean apply(T t);
}
