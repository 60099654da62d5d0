// Stand-in for the audio player's release callback (told when an AudioTrack has been released).
package audio

fun interface ReleaseListener {
    fun onReleased()
}
