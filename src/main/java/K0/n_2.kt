/*
 * Pairs an object a with a boolean b, both exposed as Java fields.
 */
package K0

class n_2(@JvmField val a: Any, @JvmField val b: Boolean)
