package app.entitlements

/**
 * The process-wide ads state: the event logger (a, an app.crash.EventRecorder or null) and the app
 * id holder (d).
 */
class q_2(@JvmField val a: Any?, @JvmField val d: u1_2) {
    companion object {
        @JvmField
        var g: q_2 = q_2(null, u1_2(null))
    }
}
