/*
 * Robolectric tests for OfflineEntitlementsManager. It computes customer info offline from a
 * product-to-entitlement mapping cached in SharedPreferences and from purchases fetched through a
 * fake billing access. The tests show that concurrent callers share one fetch and that every
 * caller fails when the config disables the feature or the mapping is missing or unreadable. They
 * also check when offline computation applies, a no-ads fallback analytics event, and the
 * constructor that builds an uploader from suppliers.
 */
package app.entitlements

import Q5.PurchasesError
import Q5.Store
import android.os.Bundle
import android.os.SystemClock
import app.crash.EventRecorder
import app.tasks2.O_2
import java.util.concurrent.Executor
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflineCustomerInfoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("cache", 0)
    private val tracker = X4.DiagnosticsTracker()
    private val events = ArrayList<String>()

    /**
     * A fake billing access that never answers by itself. It keeps each success callback so the
     * test can deliver purchases at a chosen moment.
     */
    private class Billing : b6.BillingAccess() {
        val answers = ArrayList<(Map<String, Any?>) -> Any?>()
        override fun fetchPurchases(appUserId: String, onSuccess: (Map<String, Any?>) -> Any?, onError: (PurchasesError) -> Any?) {
            answers.add(onSuccess)
        }
    }

    /**
     * The default configuration passes the offline gate; each argument can switch one condition
     * off.
     */
    private fun config(n: Boolean = true, j: Boolean = true, b: Boolean = false, store: Store = Store.PLAY_STORE) =
        b6.AppConfig(store, b6.AppConfig.Flags(b), j, n, null, null)

    private fun manager(billing: b6.BillingAccess = Billing(), config: b6.AppConfig = config()): OfflineEntitlementsManager {
        // The cache reads its mapping from the "mapping" key in the same preferences the tests
        // write to.
        val cache = d6.f(prefs, lazyOf("mapping"))
        return OfflineEntitlementsManager(b6.i_2(), c7.b_2(O_2(0, cache, billing), tracker), cache, config, tracker)
    }

    /**
     * Records a success as the name plus the active entitlement keys, and a failure as the name
     * plus the error's a value.
     */
    private fun calculate(manager: OfflineEntitlementsManager, name: String) =
        manager.calculateOfflineCustomerInfo("u1", { events.add("$name ${(it as Q5.t_2).activeEntitlements.keys}") }, { events.add("$name ${it.a}") })

    @Test
    fun offlineCustomerInfoFromCachedMapping() {
        prefs.edit().putString("mapping", """{"p1":{"base_plan_id":null,"entitlements":["pro"]}}""").commit()
        val billing = Billing()
        val manager = manager(billing)
        calculate(manager, "first")
        // The second call arrives while the first is still waiting and joins it, so billing is
        // asked only once.
        calculate(manager, "second")
        assertEquals(1, billing.answers.size)
        val purchase = F6.StoreTransaction(null, listOf("p1"), Q5.ProductType.SUBS, 0L, "t", F6.StorePurchaseState.PURCHASED, null, null, JSONObject(), F6.PurchaseType.GOOGLE_PURCHASE)
        billing.answers[0](mapOf("h" to purchase))
        // Both callers receive the pro entitlement from product p1, with the later caller's
        // callback running first.
        assertEquals(listOf("second [pro]", "first [pro]"), events)
        assertEquals(setOf("p1"), (manager.cachedCustomerInfo as Q5.t_2).purchasedProductIds)
        // Resetting clears the cached customer info; no callbacks remain pending.
        manager.resetOfflineCustomerInfoCache()
        assertNull(manager.cachedCustomerInfo)
        assertTrue((manager.pendingCallbacks as Map<*, *>).isEmpty())
    }

    @Test
    fun errorPathsFailEveryCaller() {
        // With j off, the caller fails with UnsupportedError before any mapping or billing work.
        calculate(manager(config = config(j = false)), "off")
        val manager = manager()
        // With no mapping stored, the caller fails with CustomerInfoError even though billing
        // never answers.
        calculate(manager, "none")
        prefs.edit().putString("mapping", "not json").commit()
        // Unparseable mapping JSON also fails the caller, and the stored mapping is then removed
        // from the preferences.
        calculate(manager, "bad")
        assertEquals(listOf("off UnsupportedError", "none CustomerInfoError", "bad CustomerInfoError"), events)
        assertNull(prefs.getString("mapping", null))
        // The tracker holds two diagnostics entries after these three calls.
        assertEquals(2, tracker.a.size)
        assertTrue((manager.pendingCallbacks as Map<*, *>).isEmpty())
    }

    @Test
    fun offlineGate() {
        // Only the default configuration passes. Turning n or j off, setting b, or using the test
        // store each blocks offline computation.
        assertEquals(listOf(true, false, false, false, false),
            listOf(config(), config(n = false), config(j = false), config(b = true), config(store = Store.TEST_STORE))
                .map { manager(config = it).shouldCalculateOfflineCustomerInfo() })
    }

    @Test
    fun noAdsFallbackEvent() {
        val bundles = ArrayList<Bundle?>()
        // Replaces the shared q_2.g instance with one whose recorder keeps each bundle and whose
        // app id is app-1.
        q_2.g = q_2(object : EventRecorder {
            override fun logEvent(bundle: Bundle?) { bundles.add(bundle) }
        }, u1_2("app-1"))
        OfflineEntitlementsManager.logNoAdsFallback(app, "checkout")
        val bundle = bundles.single()!!
        // The fallback event carries action no_ads_fallback, the flow name that was passed in, and
        // the app id.
        assertEquals(listOf("no_ads_fallback", "checkout", "app-1"), listOf("action", "flow", "app_id").map { bundle.getString(it) })
    }

    @Test
    fun uploaderFactory() {
        val registry = object : G2.e_2 {}
        val store = object : M2.d_2 {}
        val scheduler = object : L2.d_2 {}
        val executor = Executor {}
        val guard = object : N2.c_2 {}
        val metrics = object : M2.c_2 {}
        // Each supplier is invoked when get() builds the result, and the test expects each value
        // in its own field.
        val result = OfflineEntitlementsManager(r2.f(app), { registry }, { store }, { scheduler }, { executor }, { guard }, { metrics }).get() as L2.k_2
        assertEquals(listOf(app, registry, store, scheduler, executor, guard, metrics), listOf(result.a, result.b, result.c, result.d, result.e, result.f, result.i))
        // The result's clock reads SystemClock.elapsedRealtime.
        assertEquals(SystemClock.elapsedRealtime(), result.h.currentTime())
    }
}
