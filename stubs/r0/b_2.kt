// Stand-in for a media player audio event payload.
package r0

class b_2
