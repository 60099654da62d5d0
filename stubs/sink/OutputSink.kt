// Stand-in for the media player's audio sink state: pending AudioTrack releases and their shared executor.
package sink

import java.util.concurrent.ExecutorService

object OutputSink {
    @JvmField val releaseLock = Any()
    @JvmField var pendingReleaseCount: Int = 0
    @JvmField var sharedExecutor: ExecutorService? = null
}
