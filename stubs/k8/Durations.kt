// Stand-in for the standard library's duration unit, ISO component limits and raw duration arithmetic.
package k8

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds

/**
 * g adds two raw durations by decoding both to Duration and re-encoding the sum: as nanoseconds
 * while within ±MAX_NANOS, else as milliseconds, and infinities as ±MAX_MILLIS.
 */
enum class c_2(@JvmField val a: TimeUnit) {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS),
}

class d_2(@JvmField val a: Long, @JvmField val b: Boolean, @JvmField val c: Long, @JvmField val d: Int) {
    companion object {
        @JvmField val e = d_2(Long.MAX_VALUE, true, Long.MAX_VALUE / 10, 7)
    }
}

object a_2 {
    private const val MAX_MILLIS = 4611686018427387903L
    private const val MAX_NANOS = 4611686018426999999L

    @JvmField val e: Long = 0L

    /** Adds two raw durations (low bit 1: milliseconds, 0: nanoseconds). */
    @JvmStatic
    fun g(a: Long, b: Long): Long {
        val sum = decode(a) + decode(b)
        if (sum.isInfinite()) return ((if (sum.isPositive()) MAX_MILLIS else -MAX_MILLIS) shl 1) + 1
        val nanos = sum.inWholeNanoseconds
        return if (nanos in -MAX_NANOS..MAX_NANOS) nanos shl 1 else (sum.inWholeMilliseconds shl 1) + 1
    }

    private fun decode(raw: Long): Duration =
        if (raw and 1L == 1L) (raw shr 1).milliseconds else (raw shr 1).nanoseconds
}
