/*
 * Wraps one value of any type, null included, in a read-only property.
 */
package holders

class Holder(val value: Any?)
