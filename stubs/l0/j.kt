// Stand-in for a player/time utility holder: the AudioManager and saturating duration conversions.
package l0

import android.media.AudioManager

object j {
    @JvmField var a: AudioManager? = null

    /** v clamped to the infinite-duration bounds. */
    @JvmStatic
    fun e(v: Long): Long = v.coerceIn(-4611686018427387903L, 4611686018427387903L)

    @JvmStatic
    fun g(v: Long, from: k8.c_2, to: k8.c_2): Long = to.a.convert(v, from.a)

    @JvmStatic
    fun h(v: Long, unit: k8.c_2): Long = e(g(v, unit, k8.c_2.MILLISECONDS))
}
