/*
 * Two priority levels, LOW and HIGH, in ascending ordinal order.
 */
package remoteconfig;

public enum Priority {
    LOW,
    HIGH
}
