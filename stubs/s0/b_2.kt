// Stand-in for a media player analytics-listener event.
package s0

class b_2(@JvmField val kind: Int)
