package Q5

import android.app.backup.BackupManager
import android.os.Handler
import android.os.Looper
import remoteconfig.FetchTrigger

// The purchases orchestrator: state, identity, the fetchers and the store billing it drives.
class z1_2(
    @JvmField val v: StateHolder,
    @JvmField val e: Identity,
    @JvmField val H_2: ConfigFetcher,
    @JvmField val h: CustomerInfoFetcher,
    @JvmField val r: OfferingsFetcher,
    @JvmField val G_2: BackupManager,
    private val flag: Boolean,
) {
    // The storefront country code, once known.
    @JvmField
    @Volatile
    var o0: String? = null

    lateinit var c: o6.a_2

    fun h(): Boolean = flag

    fun r(state: B1_2) {
        v.state = state
    }

    // Forgets the purchase request in flight.
    fun j() {
        r(B1_2.a(v.a(), null, emptyMap<Any?, Any?>(), false, 6))
    }

    // Forgets the purchase callbacks.
    fun i() {
        r(B1_2.a(v.a(), null, emptyMap<Any?, Any?>(), false, 5))
    }

    fun e(callback: E6.a_2, error: T0_2) {
        f { callback.a(error) }
    }

    // Runs block on the main thread: now when already there, otherwise posted.
    fun f(block: Function0<*>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }

    class StateHolder(@Volatile @JvmField var state: B1_2) {
        fun a(): B1_2 = state
    }

    fun interface Identity {
        fun h(): String
    }

    fun interface ConfigFetcher {
        fun i(appInBackground: Boolean, appUserId: String, trigger: FetchTrigger, force: Boolean)
    }

    fun interface CustomerInfoFetcher {
        fun d(appUserId: String, policy: i_2, appInBackground: Boolean, flag: Boolean, force: Boolean, callback: W_2?)
    }

    fun interface OfferingsFetcher {
        fun d(appUserId: String, appInBackground: Boolean, onError: Function1<*, *>?, onSuccess: Function1<*, *>?)
    }
}
