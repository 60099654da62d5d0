/*
 * Computes customer info offline from a cached product-to-entitlement mapping, and also serves as
 * a provider that builds an L2.k_2. Its fields are untyped, so each constructor fills them with
 * different kinds of objects and each method casts them to the shape it expects.
 * calculateOfflineCustomerInfo records each caller's callbacks in pendingCallbacks under the
 * instance lock. It then reads the mapping from SharedPreferences under the cache's own lock, and
 * either reports an error or fetches purchases to continue. resetOfflineCustomerInfoCache takes
 * the same instance lock.
 */
package app.entitlements

import Q5.Store
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.purchases.dispatch.LambdaDispatcher
import com.google.android.gms.internal.ads.zzboo
import com.google.android.gms.internal.ads.zzbzq
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference
import org.json.JSONException
import org.json.JSONObject

class OfflineEntitlementsManager : H2.b_2<Any> {
    /**
     * Fields are declared Any? so one class can hold several constructor shapes, and every use
     * casts them back; a method called on an instance built with a different shape fails its cast
     * with ClassCastException.
     */
    @JvmField
    val contextSource: Any?

    @JvmField
    val calculator: Any?

    @JvmField
    var deviceCache: Any?

    @JvmField
    val appConfig: Any?

    @JvmField
    val executorSource: Any?

    @JvmField
    val pendingCallbacks: Any?

    @JvmField
    var cachedCustomerInfo: Any? = null

    constructor(contextSource: u1_2, calculator: f1_2, deviceCache: f1_2, appConfig: zzboo, executorSource: zzbzq, pendingCallbacks: f1_2) {
        this.contextSource = contextSource
        this.calculator = calculator
        this.deviceCache = deviceCache
        this.appConfig = appConfig
        this.executorSource = executorSource
        this.pendingCallbacks = pendingCallbacks
    }

    companion object {
        @JvmStatic
        fun logNoAdsFallback(context: Context, flow: String) {
            // The event carries a fixed action and the caller's flow name, and it is sent with the
            // app id taken from q_2.g.
            val bundle = Bundle()
            bundle.putString("action", "no_ads_fallback")
            bundle.putString("flow", flow)
            val instance = q_2.g
            val eventLogger = instance.a
            val appId = instance.d.a
            d3.e_2.a(context, appId, bundle, app.tasks2.O_2(6, eventLogger, context))
        }
    }

    fun calculateOfflineCustomerInfo(appUserId: String, onSuccess: (Any?) -> Unit, onError: (Q5.PurchasesError) -> Unit) {
        // If offlineEntitlementsSupported is false, the call fails with UnsupportedError and nothing is
        // queued.
        if (!(appConfig as b6.AppConfig).offlineEntitlementsSupported) {
            onError(Q5.PurchasesError(Q5.PurchasesErrorCode.UnsupportedError, "Offline entitlements not enabled in this version."))
            return
        }
        // The containsKey check and the insert run under one lock, so two concurrent calls for the
        // same user cannot both start a calculation.
        synchronized(this) {
            @Suppress("UNCHECKED_CAST")
            val callbacks = pendingCallbacks as LinkedHashMap<String, List<Any?>>
            val alreadyCalculating = callbacks.containsKey(appUserId)
            val existing = callbacks[appUserId] ?: emptyList()
            // New callbacks go in front of the ones already queued: with [A] stored for "u1", a
            // second call stores [B, A] and returns early without computing.
            callbacks[appUserId] = listOf(Pair(onSuccess, onError)) + existing
            if (alreadyCalculating) {
                val level = logging.LogLevel.DEBUG
                val logHandler = app.tasks2.SdkLogHandler.current
                // The message is logged only when the current level is at or below DEBUG.
                if (logstate.CurrentLogLevel.level.compareTo(level) <= 0) {
                    logHandler.debug(
                        "[Purchases] - " + level.name,
                        String.format("Already calculating offline customer info for %s.", appUserId)
                    )
                }
                return
            }
        }
        // onComputed and onComputeError are both bound to this manager and appUserId;
        // onComputeError is handed to onMappingReady and to errorHandler, and onComputed only to
        // onMappingReady.
        val offlineCalculator = calculator as c7.b_2
        val onComputed = k6.a_2(this, appUserId, 0)
        val onComputeError = k6.a_2(this, appUserId, 1)
        val purchasedProductsFetcher = offlineCalculator.b as app.tasks2.O_2
        val onMappingReady = Q5.z0_2(offlineCalculator, onComputeError, appUserId, onComputed, 7)
        val errorHandler = LambdaDispatcher(20, offlineCalculator, onComputeError)
        val cache = purchasedProductsFetcher.b as d6.f
        var mapping: k6.d_2? = null
        // Locking the cache keeps this read and the removal of a bad entry from interleaving with
        // other threads using the same cache.
        synchronized(cache) {
            val preferences = cache.c as SharedPreferences
            val key = (cache.k as Lazy<*>).value as String
            mapping = null
            // A missing key leaves mapping null, which is reported as an error below.
            val string = preferences.getString(key, null)
            if (string != null) {
                try {
                    mapping = android.support.v4.media.session.a_2.p(JSONObject(string), true)
                } catch (e: JSONException) {
                    // The unparseable entry is removed so later calls stop parsing the same
                    // string, and mapping stays null, so this call also ends in the error path.
                    app.tasks2.SdkLogHandler.current.error(String.format("Error parsing cached product entitlement mapping: %s", string), e)
                    (cache.c as SharedPreferences).edit().remove((cache.k as Lazy<*>).value as String).apply()
                }
            }
        }
        val foundMapping = mapping
        // With no mapping the failure goes through errorHandler; otherwise purchases for appUserId
        // are fetched and the mapping travels with the success callback.
        if (foundMapping == null) {
            errorHandler.invoke(
                Q5.PurchasesError(
                    Q5.PurchasesErrorCode.CustomerInfoError,
                    "Product entitlement mapping is required for offline entitlements. Skipping offline customer info calculation."
                )
            )
        } else {
            (purchasedProductsFetcher.c as b6.BillingAccess).fetchPurchases(appUserId, LambdaDispatcher(onMappingReady, purchasedProductsFetcher, foundMapping), errorHandler)
        }
    }

    fun shouldCalculateOfflineCustomerInfo(): Boolean {
        val config = appConfig as b6.AppConfig
        // Returns true only when both offline entitlement flags are set, flags.b is false, and the store is not TEST_STORE.
        if (config.offlineEntitlementsEnabled && config.offlineEntitlementsSupported && !config.flags.b) {
            val testStore = Store.TEST_STORE
            if (config.store != testStore) {
                return true
            }
        }
        return false
    }

    /**
     * Shares the instance lock used in calculateOfflineCustomerInfo, so a reset cannot interleave
     * with a callback-map update.
     */
    @Synchronized
    fun resetOfflineCustomerInfoCache() {
        // When nothing is cached this does nothing and logs nothing.
        if ((cachedCustomerInfo as Q5.t_2?) != null) {
            val level = logging.LogLevel.DEBUG
            val logHandler = app.tasks2.SdkLogHandler.current
            if (logstate.CurrentLogLevel.level.compareTo(level) <= 0) {
                logHandler.debug("[Purchases] - " + level.name, "Resetting offline customer info cache.")
            }
            cachedCustomerInfo = null
        }
    }

    /**
     * Assumes the seven-provider constructor's shape: each call asks every provider for a fresh
     * value and builds a new L2.k_2 from them.
     */
    override fun get(): Any {
        val context = (contextSource as r2.f).b as Context
        val backendRegistry = (calculator as O7.a_2).get() as G2.e_2
        val eventStore = (deviceCache as O7.a_2).get() as M2.d_2
        val scheduler = (appConfig as y3.k_2).get() as L2.d_2
        val executor = (executorSource as O7.a_2).get() as Executor
        val guard = (cachedCustomerInfo as O7.a_2).get() as N2.c_2
        val eventClock = N3.j(6)
        val uptimeClock = N3.j(5)
        val metricsStore = (pendingCallbacks as O7.a_2).get() as M2.c_2
        return L2.k_2(context, backendRegistry, eventStore, scheduler, executor, guard, eventClock, uptimeClock, metricsStore)
    }

    /**
     * This shape is the one calculateOfflineCustomerInfo expects: pendingCallbacks starts as an
     * empty map and cachedCustomerInfo starts as null.
     */
    constructor(contextSource: b6.i_2, calculator: c7.b_2, deviceCache: d6.f, appConfig: b6.AppConfig, executorSource: X4.DiagnosticsTracker) {
        this.contextSource = contextSource
        this.calculator = calculator
        this.deviceCache = deviceCache
        this.appConfig = appConfig
        this.executorSource = executorSource
        pendingCallbacks = LinkedHashMap<String, List<Any?>>()
    }

    /**
     * This shape is the one get() expects, with every dependency supplied as a provider.
     */
    constructor(
        contextSource: r2.f,
        calculator: O7.a_2,
        deviceCache: O7.a_2,
        appConfig: y3.k_2,
        executorSource: O7.a_2,
        cachedCustomerInfo: O7.a_2,
        pendingCallbacks: O7.a_2,
    ) {
        this.contextSource = contextSource
        this.calculator = calculator
        this.deviceCache = deviceCache
        this.appConfig = appConfig
        this.executorSource = executorSource
        this.cachedCustomerInfo = cachedCustomerInfo
        this.pendingCallbacks = pendingCallbacks
    }

    constructor(deviceCache: String, settings: X4.DiagnosticsTracker, calculator: S4.d_2) {
        appConfig = K0.n_2(this, false)
        executorSource = K0.n_2(this, true)
        cachedCustomerInfo = A0.F_2(6, 0.toByte())
        // The reference starts as (null, false).
        pendingCallbacks = AtomicMarkableReference<Any?>(null, false)
        this.deviceCache = deviceCache
        contextSource = T4.h_2(settings)
        this.calculator = calculator
    }
}
