// Stand-in for the media player's playlist timeline: the child timelines' periods together.
package r0

open class i0_2(@JvmField val h: Array<k0.P_2>) : k0.P_2(h.fold(LinkedHashMap<Any?, Long>()) { all, t -> all.putAll(t.periods); all })
