// Stand-in for Play Billing's InAppMessageParams: the in-app message category ids.
package w2

class e_2(@JvmField val a: Set<Int>)
