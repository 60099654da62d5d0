// Stand-in for the media player's period-queue holder: the player and the queue tracker it updates.
package playback

import core.QueueTracker

class PeriodQueue(@JvmField val collector: PeriodQueue.Collector) {
    class Collector(@JvmField var player: Player?, @JvmField val queueTracker: QueueTracker)

    interface Player {
        fun getTimeline(): Any?

        fun getCurrentPeriodUid(): Any?
    }
}
