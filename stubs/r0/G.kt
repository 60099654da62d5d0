// Stand-in for the media player's playback-info update: acks, discontinuity flag/reason, new info.
package r0

class G(@JvmField var a: Int, @JvmField var c: Boolean, @JvmField var d: Int, @JvmField var e: Any?)
