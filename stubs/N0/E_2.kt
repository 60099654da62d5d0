// Stand-in for the media player's audio-renderer event forwarder.
package N0

class E_2(@JvmField val b: r0.C_2.ComponentListener)
