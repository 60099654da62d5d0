// Stand-in for the media player's playback info: timeline, period id, position and start position (µs).
package r0

class d0(@JvmField val a: k0.P_2, @JvmField val b: H0.D, @JvmField val d: Long, @JvmField val s: Long)
