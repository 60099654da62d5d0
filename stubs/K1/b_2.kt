// Stand-in for the media player's lock manager: d holds the lock holder.
package K1

class b_2(@JvmField val d: Any?)
