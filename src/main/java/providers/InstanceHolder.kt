/*
 * Wraps one possibly-null value, fixed at construction, as a read-only property.
 */
package providers

class InstanceHolder(val instance: Any?)
