/*
 * Holds one integer a, exposed to Java as a plain field.
 */
package A0

class F_2(@JvmField val a: Int, marker: Byte)
