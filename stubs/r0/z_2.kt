// Stand-in for the media player's playlist entry and its current timeline.
package r0

class z_2(@JvmField var b: k0.P_2)
