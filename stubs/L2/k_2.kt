// Stand-in for the event-transport runtime's uploader: it only holds what it is built with.
package L2

import android.content.Context
import app.time.TimeSource
import java.util.concurrent.Executor

class k_2(
    @JvmField val a: Context,
    @JvmField val b: G2.e_2,
    @JvmField val c: M2.d_2,
    @JvmField val d: L2.d_2,
    @JvmField val e: Executor,
    @JvmField val f: N2.c_2,
    @JvmField val g: TimeSource,
    @JvmField val h: TimeSource,
    @JvmField val i: M2.c_2
)
