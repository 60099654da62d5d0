// Stand-in for the Flutter analytics plugin: it holds the analytics client once attached.
package app.plugins

class AnalyticsPlugin {
    lateinit var analytics: Analytics

    class Analytics(@JvmField val a: Measurement) {
        fun setUserId(id: String?) {
            a.userId = id
        }
    }

    class Measurement {
        @Volatile
        var sessionTimeoutMillis: Long = 0L

        @Volatile
        var userId: String? = null

        fun zzt(durationMillis: Long) {
            sessionTimeoutMillis = durationMillis
        }
    }
}
