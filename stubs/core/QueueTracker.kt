// Stand-in for the media player's period queue: keeps the queue, its playing/reading/current periods and the timeline.
package core

import lists.FrozenList
import media.PeriodId
import playback.PeriodQueue
import timeline.PeriodInfo

class QueueTracker {
    @JvmField var queue: Any? = null
    @JvmField var playingPeriod: Any? = null
    @JvmField var readingPeriod: Any? = null
    @JvmField var currentPeriod: Any? = null
    @JvmField var period: Any? = PeriodInfo()
    @JvmField var timeline: Any? = null

    fun updateTimelines(timeline: Any?) {
        this.timeline = timeline
    }

    companion object {
        /** The queued period the player is in, else playing when the queue is empty and it matches. */
        @JvmStatic
        fun findCurrent(player: PeriodQueue.Player, queue: FrozenList<*>, playing: PeriodId?, period: PeriodInfo): PeriodId? {
            val uid = player.getCurrentPeriodUid()
            for (id in queue) {
                if ((id as PeriodId).uid == uid) {
                    return id
                }
            }
            return if (queue.isEmpty() && playing != null && playing.uid == uid) playing else null
        }
    }
}
