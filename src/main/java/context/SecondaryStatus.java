/*
 * Enum with the single constant UNKNOWN; a SecondaryStatus can hold no other value.
 */
package context;

public enum SecondaryStatus {
  UNKNOWN
}
