/*
 * Coordinates purchases: the current PurchasesState sits in a volatile holder and each change
 * replaces it whole with a copy built by PurchasesState.copy. The identity and the config,
 * customer-info and offerings fetchers are public, so callbacks such as f1_2 read the user id and
 * state here and call a fetcher. Error callbacks reach the main thread through runOnMainThread.
 * storeBilling must be assigned before its first use.
 */
package Q5

import android.app.backup.BackupManager
import android.os.Handler
import android.os.Looper
import remoteconfig.FetchTrigger

// The purchases orchestrator: state, identity, the fetchers and the store billing it drives.
class PurchasesOrchestrator(
    @JvmField val stateHolder: StateHolder,
    @JvmField val identity: Identity,
    @JvmField val configFetcher: ConfigFetcher,
    @JvmField val customerInfoFetcher: CustomerInfoFetcher,
    @JvmField val offeringsFetcher: OfferingsFetcher,
    @JvmField val backupManager: BackupManager,
    private val flag: Boolean,
) {
    // The storefront country code, once known.
    @JvmField
    @Volatile
    var storefrontCountryCode: String? = null

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var storeBilling: o6.StoreBilling

    /**
     * Returns the constructor flag; f1_2 passes it on to customerInfoFetcher.
     */
    fun h(): Boolean = flag

    fun setState(state: PurchasesState) {
        stateHolder.state = state
    }

    // Forgets the purchase request in flight.
    fun forgetPurchaseRequest() {
        // Mask 6 keeps the callbacks (bit 2) and the background flag (bit 4) and takes
        // purchaseRequest from the argument, so only the request becomes null.
        setState(PurchasesState.copy(stateHolder.current(), null, emptyMap<Any?, Any?>(), false, 6))
    }

    // Forgets the purchase callbacks.
    fun forgetPurchaseCallbacks() {
        // Mask 5 keeps the request (bit 1) and the background flag (bit 4), so only the callbacks
        // become the empty map.
        setState(PurchasesState.copy(stateHolder.current(), null, emptyMap<Any?, Any?>(), false, 5))
    }

    fun dispatchError(callback: E6.a_2, error: PurchasesError) {
        runOnMainThread { callback.a(error) }
    }

    // Runs block on the main thread: now when already there, otherwise posted.
    fun runOnMainThread(block: Function0<*>) {
        // A thread without a looper gets null here, so it takes the post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // The posted block runs later on the main thread, after this call has returned.
            Handler(Looper.getMainLooper()).post { block() }
        }
    }

    /**
     * Volatile, so a state written on one thread is seen by reads on any other.
     */
    class StateHolder(@Volatile @JvmField var state: PurchasesState) {
        fun current(): PurchasesState = state
    }

    fun interface Identity {
        fun appUserId(): String
    }

    fun interface ConfigFetcher {
        fun fetch(appInBackground: Boolean, appUserId: String, trigger: FetchTrigger, force: Boolean)
    }

    fun interface CustomerInfoFetcher {
        /**
         * The callback may be null; f1_2 passes null.
         */
        fun fetch(appUserId: String, policy: CacheFetchPolicy, appInBackground: Boolean, flag: Boolean, force: Boolean, callback: CallbackPair?)
    }

    fun interface OfferingsFetcher {
        fun fetch(appUserId: String, appInBackground: Boolean, onError: Function1<*, *>?, onSuccess: Function1<*, *>?)
    }
}
