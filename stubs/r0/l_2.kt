// Stand-in for the media player's playback exception.
package r0

class l_2(message: String) : Exception(message)
