// Stand-in for the media player's decoder counters (used as a monitor).
package r0

class c_2
