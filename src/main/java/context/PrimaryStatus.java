/*
 * Enum whose only constant is UNKNOWN, so every PrimaryStatus value is UNKNOWN.
 */
package context;

public enum PrimaryStatus {
  UNKNOWN
}
