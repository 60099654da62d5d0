/*
 * Null-safe equality: identical references match, null equals only null, and otherwise a.equals(b)
 * decides.
 */
package objects;

/** Null-safe object comparisons. */
public final class ObjectHelpers {
  private ObjectHelpers() {}

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
