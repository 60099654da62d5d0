// Stand-in for kotlinx's internal buffered-channel constants: segment size and result markers.
package o8

object e_2 {
    const val b = 32

    // INTERRUPTED_RCV, SUSPEND, SUSPEND_NO_WAITER, FAILED
    @JvmField val k = Any()
    @JvmField val m = Any()
    @JvmField val n = Any()
    @JvmField val o = Any()
}
