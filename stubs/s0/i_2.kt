// Stand-in for the media player's metrics collector: holds the platform playback session.
package s0

import android.media.metrics.PlaybackSession

class i_2(@JvmField val d: PlaybackSession)
