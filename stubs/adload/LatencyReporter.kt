// Stand-in for the Google Mobile Ads latency reporter: reports are kept in memory, nothing is sent.
package adload

class LatencyReporter {
    val reports: MutableList<Triple<Int, Long, String?>> = ArrayList()

    fun zzb(code: Int, elapsedMillis: Long) {
        reports.add(Triple(code, elapsedMillis, null))
    }

    fun zzf(code: Int, elapsedMillis: Long, detail: String?) {
        reports.add(Triple(code, elapsedMillis, detail))
    }
}
