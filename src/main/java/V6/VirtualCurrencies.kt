/*
 * A map of VirtualCurrency records keyed by string, plus that record type.
 */
package V6

data class c_2(val a: Map<String, VirtualCurrency>)

data class VirtualCurrency(val a: Int, val b: String, val c: String, val d: String?)
