package Q5

import android.app.backup.BackupManager
import android.os.Handler
import android.os.Looper
import remoteconfig.FetchTrigger

// The purchases orchestrator: state, identity, the fetchers and the store billing it drives.
class PurchasesOrchestrator(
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

    lateinit var c: o6.StoreBilling

    fun h(): Boolean = flag

    fun r(state: PurchasesState) {
        v.state = state
    }

    // Forgets the purchase request in flight.
    fun j() {
        r(PurchasesState.a(v.a(), null, emptyMap<Any?, Any?>(), false, 6))
    }

    // Forgets the purchase callbacks.
    fun i() {
        r(PurchasesState.a(v.a(), null, emptyMap<Any?, Any?>(), false, 5))
    }

    fun e(callback: E6.a_2, error: PurchasesError) {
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

    class StateHolder(@Volatile @JvmField var state: PurchasesState) {
        fun a(): PurchasesState = state
    }

    fun interface Identity {
        fun h(): String
    }

    fun interface ConfigFetcher {
        fun i(appInBackground: Boolean, appUserId: String, trigger: FetchTrigger, force: Boolean)
    }

    fun interface CustomerInfoFetcher {
        fun d(appUserId: String, policy: CacheFetchPolicy, appInBackground: Boolean, flag: Boolean, force: Boolean, callback: CallbackPair?)
    }

    fun interface OfferingsFetcher {
        fun d(appUserId: String, appInBackground: Boolean, onError: Function1<*, *>?, onSuccess: Function1<*, *>?)
    }
}
