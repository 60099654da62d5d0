/*
 * Enum whose one constant is UNKNOWN, the only value a TertiaryStatus can hold.
 */
package context;

public enum TertiaryStatus {
  UNKNOWN
}
