// Stand-in for the media player's audio capabilities: supported encodings and max channel count.
package t0

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat

class b_2(@JvmField val encodings: IntArray, @JvmField val maxChannelCount: Int) {
    override fun equals(other: Any?): Boolean =
        other is b_2 && other.maxChannelCount == maxChannelCount && other.encodings.contentEquals(encodings)

    override fun hashCode(): Int = encodings.contentHashCode() * 31 + maxChannelCount

    companion object {
        /** From the device's audio profiles; PCM 16-bit stereo when it reports none. */
        @JvmStatic
        fun c(context: Context, attributes: Any?, device: AudioDeviceInfo?): b_2 {
            val profiles = device?.audioProfiles.orEmpty()
            val encodings = profiles.map { it.format }.distinct().sorted().ifEmpty { listOf(AudioFormat.ENCODING_PCM_16BIT) }
            val channels = profiles.flatMap { p -> p.channelMasks.map { Integer.bitCount(it) } }.maxOrNull() ?: 2
            return b_2(encodings.toIntArray(), channels)
        }
    }
}
