/*
 * Exercises one dispatcher that picks its behaviour from an integer selector plus captured
 * arguments, then runs when invoked with a single value. Each test feeds it several selectors and
 * checks what reaches the shared got list or the log. The @Before hook installs a recording
 * SdkLogHandler, so debug and error lines land in logs. @After reinstalls a default handler and
 * the INFO level, because both are global. tx and purchases() build fresh fixtures whose lambdas
 * record their arguments as text, so assertions compare plain strings.
 */
package app.purchases.dispatch

import Q5.ProductType
import Q5.PurchasesError
import Q5.PurchasesErrorCode
import android.app.backup.BackupManager
import android.os.Looper
import app.integration.PurchasesHelper
import app.tasks2.SdkLogHandler
import com.android.billingclient.api.Purchase
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LambdaDispatcherTest {
    private val got = ArrayList<Any?>()
    private val logs = ArrayList<String>()
    private val err = PurchasesError(PurchasesErrorCode.StoreProblemError, "e")
    private val add = { v: Any? -> got.add(v) }
    /**
     * Builds a transaction with token "tk", purchase time 0 and the given product ids; the
     * remaining fields are fixed values that later tests read back.
     */
    private fun tx(ids: List<String>, type: ProductType = ProductType.SUBS, state: F6.StorePurchaseState = F6.StorePurchaseState.PURCHASED) =
        F6.StoreTransaction(null, ids, type, 0L, "tk", state, "x", "sig", JSONObject(), F6.PurchaseType.AMAZON_PURCHASE)
    /**
     * Every lambda passed to the orchestrator records its arguments as a prefixed string, which is
     * how the identity-change test sees the config, info and offerings fetches.
     */
    private fun purchases() = Q5.PurchasesOrchestrator(
        Q5.PurchasesOrchestrator.StateHolder(Q5.PurchasesState("req", mapOf(1 to 2), true)), { "u1" }, { b, u, t, f -> got.add("config $b $u $t $f") },
        { u, p, b, x, f, _ -> got.add("info $u $p $b $x $f") }, { u, b, _, _ -> got.add("offerings $u $b") },
        BackupManager(RuntimeEnvironment.getApplication()), true)

    @Before
    fun record() {
        SdkLogHandler.current = object : SdkLogHandler() {
            override fun debug(tag: String, message: String) { logs.add("$tag $message") }
            override fun error(message: String, throwable: Throwable?) { logs.add(message) }
        }
    }

    @After
    fun restore() {
        SdkLogHandler.current = SdkLogHandler()
        logstate.CurrentLogLevel.level = logging.LogLevel.INFO
    }

    @Test
    fun productQueryResultsAndStoreError() {
        val task = A6.ProductDetailsQuery(add, A6.ProductQueryParams(ProductType.SUBS), add)
        // A client answering with code 0 and the list ["d"] has that list passed straight to the
        // result sink.
        LambdaDispatcher(0, task, setOf("p"))(object : w2.a_2() {
            override fun queryProductDetailsAsync(params: com.dexterous.flutterlocalnotifications.c_2, listener: Function2<Any?, Any?, Unit>) =
                listener(w2.f(0, ""), listOf("d"))
        })
        // A thrown parameter exception becomes a StoreProblemError whose message joins the
        // exception's message with its cause's: "bad: why".
        LambdaDispatcher(0, task, setOf("p"))(object : w2.a_2() {
            override fun queryProductDetailsAsync(params: com.dexterous.flutterlocalnotifications.c_2, listener: Function2<Any?, Any?, Unit>) =
                throw y6.ProductDetailsParamsException("bad", IllegalStateException("why"))
        })
        // Selector 1 merges the invoked map over the captured one, so the argument's "b" wins:
        // {a=1, b=2}.
        LambdaDispatcher(1, task, mapOf("a" to 1, "b" to 1))(mapOf("b" to 2))
        assertEquals(listOf(listOf("d"), PurchasesError(PurchasesErrorCode.StoreProblemError, "bad: why"), mapOf("a" to 1, "b" to 2)), got)
    }

    @Test
    fun offeringChosenForPlacement() {
        val callback = W6.PlacementOfferingCallback { got.add((it as Q5.Offering?)?.let { o -> o.identifier + " " + (o.presentedOfferingContext as Q5.PresentedOfferingContext).placementIdentifier }) }
        // Four placement setups for "home": a mapping to an existing offering, a mapping to a
        // missing id, no mapping but a "main" fallback, and no placements at all.
        for (placements in listOf(
            Q5.Offerings.Placements("main", mapOf("home" to "alt")), Q5.Offerings.Placements("main", mapOf("home" to "gone")),
            Q5.Offerings.Placements("main", emptyMap()), null)) {
            LambdaDispatcher(2, "home", callback)(Q5.Offerings(listOf(Q5.Offering("main"), Q5.Offering("alt")), placements, null))
        }
        // Results become visible only after the main looper runs, and the expected list has both
        // nulls ahead of the two offerings rather than in loop order.
        shadowOf(Looper.getMainLooper()).idle()
        // Each chosen offering reports "home" as the placement identifier in its presented
        // context.
        assertEquals(listOf(null, null, "alt home", "main home"), got)
    }

    @Test
    fun hybridPurchaseMaps() {
        val sink = N4.PluginInstanceData(add, null, null)
        // Selector 3 turns the transaction into a map under "transaction": it takes the first
        // product id and prints purchase time 0 as a UTC ISO-8601 timestamp.
        LambdaDispatcher(3, sink, tx(listOf("p")))(mapOf("c" to 1))
        val transaction = (got[0] as Map<*, *>)["transaction"] as Map<*, *>
        assertEquals(listOf("tk", "p", "1970-01-01T00:00:00.000Z"), listOf("transactionIdentifier", "productIdentifier", "purchaseDate").map { transaction[it] })
        // Selector 4 reports the redemption outcome as "INVALID_TOKEN" next to the customer info
        // given at invoke time.
        LambdaDispatcher(4, sink, E6.RedemptionRejected.a)(mapOf("c" to 1))
        assertEquals(mapOf("result" to "INVALID_TOKEN", "customerInfo" to mapOf("c" to 1)), got[1])
        // An empty product id list fails as soon as the first id is read.
        assertThrows(IndexOutOfBoundsException::class.java) { LambdaDispatcher(3, sink, tx(emptyList()))(emptyMap<String, Any?>()) }
    }

    @Test
    fun deferredCompletesFuture() {
        val done = t.h_2()
        val future = done.b!!.b
        // Selector 5 invoked with null completes the future with the captured deferred's result,
        // "v".
        LambdaDispatcher(5, done, m8.G(CompletableDeferred<Any?>("v")))(null)
        assertEquals("v", future.get())
        val failed = t.h_2()
        val failedFuture = failed.b!!.b
        val boom = IllegalStateException()
        // A throwable completes the future exceptionally, with that same throwable as its cause.
        LambdaDispatcher(5, failed, null)(boom)
        assertSame(boom, assertThrows(ExecutionException::class.java) { failedFuture.get() }.cause)
        val cancelled = t.h_2().apply { a = "tag" }
        // A CancellationException is not passed on as a failure; instead it leaves d true and both
        // a and b null.
        LambdaDispatcher(5, cancelled, null)(CancellationException())
        assertTrue(cancelled.d && cancelled.a == null && cancelled.b == null)
    }

    @Test
    fun listenersStorefrontAndPurchaseErrors() {
        val info = Q5.t_2("u", emptyMap(), emptySet(), Date(0))
        // Selector 6 hands the captured error to the callback; with a null callback, on the next
        // line, it does nothing and does not throw.
        LambdaDispatcher(6, Q5.ErrorCallback { got.add(it.error) }, err)(null)
        LambdaDispatcher(6, null, err)(null)
        // Selector 7 passes the invoked customer info as the listener's second argument.
        LambdaDispatcher(7, { _: Any?, c: Any? -> got.add(c) }, tx(listOf("p")))(info)
        val p = purchases()
        // Selector 8 stores "US" as the storefront country code and also gives it to the success
        // half of the pair.
        LambdaDispatcher(8, p, Q5.CallbackPair(add, {}))("US")
        // Selectors 10 and 11 hand the error or a request notice to their callbacks. Between them
        // they log one "Purchase failed" line and leave no pending request or callbacks.
        LambdaDispatcher(10, p, E6.a_2 { got.add(it) })(err)
        LambdaDispatcher(11, p, E6.b_2 { got.add("request") })(err)
        assertEquals(listOf(err, info, "US", err, "request"), got)
        assertEquals("US", p.storefrontCountryCode)
        assertTrue(p.stateHolder.current().purchaseRequest == null && p.stateHolder.current().purchaseCallbacks.isEmpty())
        assertEquals(listOf("[google][error] Purchase failed with error: $err"), logs)
    }

    @Test
    fun identityChangeRefreshes() {
        val p = purchases()
        val callback = Q5.CallbackPair(add, { got.add(it) })
        // Selector 9 with an error calls only the error half of the pair. With null it fetches
        // config with the IdentityChange trigger, then customer info, then offerings for "u1".
        LambdaDispatcher(9, callback, p)(err)
        LambdaDispatcher(9, callback, p)(null)
        assertEquals(listOf(err, "config true u1 IdentityChange false", "info u1 FETCH_CURRENT true true false", "offerings u1 true"), got)
        // The identity refresh empties purchaseCallbacks but keeps the pending request "req".
        assertTrue(p.stateHolder.current().purchaseRequest == "req" && p.stateHolder.current().purchaseCallbacks.isEmpty())
    }

    @Test
    fun deviceIdentifiersAndEventLines() {
        val counter = R6.PendingCollectionCounter(3)
        val attributes = R6.SubscriberAttributesStore(counter)
        // Selector 12 files the map under user "u1"; together with the two-argument form below, it
        // takes the counter from 3 to 2.
        LambdaDispatcher(12, attributes, "u1")(mapOf("k" to "v"))
        LambdaDispatcher(add, attributes)(mapOf("a" to 1))
        assertEquals(mapOf("u1" to mapOf("k" to "v")), attributes.byUser)
        assertEquals(2, counter.count)
        // The helper's lambda is applied to each sequence element, and toList forces the result to
        // "d:a" and "d:b".
        LambdaDispatcher({ s: Any? -> got.add((s as Sequence<*>).toList()) }, PurchasesHelper(null, null, null, { l: Any? -> "d:$l" }))(sequenceOf("a", "b"))
        assertEquals(listOf(mapOf("a" to 1), listOf("d:a", "d:b")), got)
    }

    @Test
    fun actorShutdownFailsEveryQueuedUpdate() {
        val channel = o8.c_2()
        // Forty updates are queued, each holding a deferred acknowledgement that shutdown must
        // fail.
        val acks = List(40) { CompletableDeferred<Any?>() }
        acks.forEach { channel.trySend(U.Z_2(null, m8.G(it))) }
        val cause = IllegalStateException("stop")
        // Selector 15 with a cause does three things: it passes the cause to the callback, fails
        // every queued acknowledgement with it, and closes the channel so later sends are refused.
        LambdaDispatcher(15, A6.j { got.add(it) }, PurchasesHelper(null, null, channel, null))(cause)
        assertEquals(listOf(cause), got)
        assertTrue(acks.all { it.isCompleted && runCatching { runBlocking { it.await() } }.exceptionOrNull()?.message == "stop" })
        assertFalse(channel.trySend(1))
        val other = o8.c_2()
        val ack = CompletableDeferred<Any?>()
        other.trySend(U.Z_2(null, m8.G(ack)))
        // With no cause, the queued acknowledgement ends in a CancellationException instead.
        LambdaDispatcher(15, A6.j {}, PurchasesHelper(null, null, other, null))(null)
        assertTrue(runCatching { runBlocking { ack.await() } }.exceptionOrNull() is CancellationException)
    }

    @Test
    fun fulfillmentBlockStoreAndForwardedErrors() {
        ShadowLog.clear()
        // The two selector-17 runs together write one platform log entry under
        // "PurchasingService", and the run with an error puts err's text first in logs.
        LambdaDispatcher(17, null, tx(listOf("p")))(null)
        LambdaDispatcher(17, null, tx(listOf("p")))(err)
        assertEquals(1, ShadowLog.getLogsForTag("PurchasingService").size)
        logstate.CurrentLogLevel.level = logging.LogLevel.DEBUG
        // Selector 18 resumes the continuation with Unit and, at DEBUG level, logs that "u1" was
        // stored in Block store.
        assertEquals(Unit, runBlocking { suspendCancellableCoroutine<Any?> { LambdaDispatcher(18, it, "u1")(null) } })
        // Selector 19 forwards the error to the callback and also logs its text.
        LambdaDispatcher(19, j6.f(), j6.e_2 { got.add(it) })(err)
        assertEquals(listOf(err), got)
        assertEquals(listOf(err.toString(), "[Purchases] - DEBUG Block store: User ID: u1 stored in Block store.", err.toString()), logs)
    }

    @Test
    fun offlineEntitlementProductsAndComputeError() {
        val calculator = c7.b_2(app.tasks2.O_2(0, null, null), null)
        val mapping = k6.d_2(mapOf("p1" to k6.c_2("p1", "plan", listOf("pro"))))
        // "h2" is pending, so only p1 and p2 from the purchased transaction count as purchased.
        val purchases = mapOf("h1" to tx(listOf("p1", "p2")), "h2" to tx(listOf("p3"), state = F6.StorePurchaseState.PENDING))
        LambdaDispatcher(Q5.z0_2(calculator, add, "u1", add, 7), app.tasks2.O_2(0, null, null), mapping)(purchases)
        val info = got.single() as Q5.t_2
        assertEquals(setOf("p1", "p2"), info.purchasedProductIds)
        // The "pro" entitlement comes from the p1 mapping, and its expiry must lie more than
        // 86,000,000 ms past now.
        assertTrue(info.activeEntitlements.getValue("pro")!!.time > System.currentTimeMillis() + 86_000_000)
        got.clear()
        val tracker = X4.DiagnosticsTracker()
        val failing = c7.b_2(app.tasks2.O_2(0, null, null), tracker)
        val manager = app.entitlements.OfflineEntitlementsManager(b6.i_2(), failing, d6.f(RuntimeEnvironment.getApplication().getSharedPreferences("h", 0), lazyOf("m")),
            b6.AppConfig(Q5.Store.PLAY_STORE, b6.AppConfig.Flags(false), true, true, null, null), tracker)
        // A pending callback pair for "u1" is injected so that the failure path has a caller to
        // answer.
        @Suppress("UNCHECKED_CAST")
        (manager.pendingCallbacks as MutableMap<String, Any?>)["u1"] = listOf(Pair(add, add))
        // Selector 20 with an error does three things: it answers the pending pair for that user
        // through its error half, records the error with the tracker and logs a line starting
        // "Error computing offline CustomerInfo.".
        LambdaDispatcher(20, failing, k6.a_2(manager, "u1", 1))(err)
        assertEquals(listOf(err), got)
        assertEquals(listOf(err), tracker.a)
        assertTrue(logs.single().startsWith("Error computing offline CustomerInfo."))
    }

    @Test
    fun inFlightTokenTransactionMessagesAndLists() {
        val holder = r6.DeferredHolder()
        val deferred = m8.G(CompletableDeferred())
        holder.deferred = deferred
        // Selector 22 clears the holder only while it still holds the same deferred instance; a
        // different instance leaves it untouched.
        LambdaDispatcher(22, holder, m8.G(CompletableDeferred()))(null)
        assertSame(deferred, holder.deferred)
        LambdaDispatcher(22, holder, deferred)(null)
        assertNull(holder.deferred)
        val wrapper = y6.BillingClientWrapper(null, null)
        // Selector 23 records the token "tk" against the transaction's "x" value in the handled
        // cache.
        LambdaDispatcher(23, wrapper, tx(listOf("p")))("tk")
        assertEquals(mapOf("tk" to "x"), wrapper.tokenCache.handled)
        val json = """{"orderId":"o1","productIds":["p1"],"purchaseTime":5,"purchaseToken":"tk","purchaseState":4}"""
        // Selector 24 builds a transaction from raw purchase JSON: purchaseState 4 comes out as
        // PENDING, and orderId stays readable in originalJson.
        LambdaDispatcher(24, Q5.TransactionCallback { got.add(it) }, Purchase(json, "sig"))(ProductType.SUBS)
        val made = got.removeAt(0) as F6.StoreTransaction
        assertEquals(listOf("o1", listOf("p1"), 5L, "tk", F6.StorePurchaseState.PENDING, "sig", "o1"), listOf(made.orderId, made.productIds, made.purchaseTime, made.purchaseToken, made.purchaseState, made.signature, made.originalJson.get("orderId")))
        // Two clients are tried with the same params, and between them exactly one line is logged:
        // the unavailable-service message with code 3.
        LambdaDispatcher(25, d7.d_2(), w2.e_2(setOf(2)))(w2.a_2())
        LambdaDispatcher(25, d7.d_2(), w2.e_2(setOf(2)))(object : w2.a_2() {
            override fun e(activity: d7.d_2, params: w2.e_2) = w2.f(0, "")
        })
        assertEquals(listOf("[google][error] Error showing in-app messages: Billing service unavailable on device. (3)"), logs)
        // The two-argument forms append a captured list to the invoked one, and report whether any
        // transaction in the map has the token "tk" (false for an empty map).
        LambdaDispatcher(add, listOf(3))(listOf(1, 2))
        LambdaDispatcher(add, "tk")(mapOf("h" to made))
        LambdaDispatcher(add, "tk")(emptyMap<Any?, Any?>())
        assertEquals(listOf(listOf(1, 2, 3), true, false), got)
    }
}
