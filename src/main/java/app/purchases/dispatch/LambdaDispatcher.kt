/*
 * Bundles many one-argument purchase-flow callbacks into one class, where the constructor's caseId
 * picks which branch of invoke runs when the callback fires. The receiver and captured fields hold
 * whatever that branch needs: a target callback or orchestrator, plus a value saved when the
 * callback was built. Each branch casts the incoming argument and the two fields to the types it
 * expects, then forwards results, errors or state changes and returns Unit. Some branches share
 * locks with other code: the orchestrator instance, a counter, a registry, or a holder's lock.
 * Logging for Google errors goes through logWithIntent, which maps an intent to a level.
 */
package app.purchases.dispatch

import A6.InAppMessagesErrorMessage
import A6.ProductDetailsListener
import A6.ProductDetailsQuery
import A6.ProductQueryParams
import A6.j
import F6.StoreTransaction
import Q5.CallbackPair
import Q5.Offering
import Q5.Offerings
import Q5.ProductType
import Q5.PurchasesError
import Q5.PurchasesErrorCode
import Q5.PurchasesException
import Q5.PurchasesOrchestrator
import Q5.PurchasesState
import Q5.t0_2
import Q5.t1_2
import Q5.z0_2
import U.Z_2
import app.integration.PurchasesHelper
import app.tasks2.O_2
import app.tasks2.SdkLogHandler
import billing.SyncCoordinator
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CancellableContinuation
import logging.LogLevel
import m8.E0_2
import m8.G
import remoteconfig.FetchTrigger
import java.util.Collections
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

// Several one-argument callbacks in one class; caseId selects which body runs
class LambdaDispatcher(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?>
{
    /**
     * Selects case 21, so receiver is the callback that gets the offline entitlement list and
     * captured is the product mapping; source is not stored.
     */
    constructor(callback: z0_2, source: O_2, productMapping: k6.d_2) : this(21, callback, productMapping)

    /**
     * Selects case 13: receiver is the callback that gets device identifiers, and captured is the
     * store whose pending counter is decremented afterwards.
     */
    constructor(callback: Function1<*, *>, owner: R6.SubscriberAttributesStore) : this(13, callback, owner)

    /**
     * Selects the default branch, which reports whether any purchase in the incoming map has this
     * purchase token.
     */
    constructor(callback: Function1<*, *>, purchaseToken: String) : this(27, callback, purchaseToken)

    /**
     * Selects case 26, so the incoming in-app list is joined with these purchases before it
     * reaches the callback.
     */
    constructor(callback: Function1<*, *>, purchases: List<*>) : this(26, callback, purchases)

    /**
     * Selects case 14: the incoming sequence is mapped through a decoder built from this helper.
     */
    constructor(callback: Function1<*, *>, actor: PurchasesHelper) : this(14, callback, actor)

    /**
     * Every cast here throws ClassCastException when a field or argument does not match the type
     * its case expects, so caseId must agree with what was passed to the constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when(caseId)
    {
        0 ->
        {
            val client = o as w2.a_2
            val task = receiver as ProductDetailsQuery
            val type = (task.query as ProductQueryParams).productType
            // INAPP maps to "inapp" and SUBS to "subs"; any other type gives null, and the elvis
            // turns that into "inapp".
            val productType = when (type) {
                ProductType.INAPP -> "inapp"
                ProductType.SUBS -> "subs"
                else -> null
            } ?: "inapp"

            try {
                ProductDetailsQuery.queryAsync(task, client, productType, captured as Set<*>, ProductDetailsListener(task, 2))
            } catch (error: y6.ProductDetailsParamsException) {
                // The message joins both texts, so an exception without a cause yields "text:
                // null"; the error goes to the task's onError instead of propagating.
                val e = PurchasesError(
                    PurchasesErrorCode.StoreProblemError,
                    "${error.message}: ${error.cause?.message}",
                )
                (task.onError as Function1<Any?, Any?>).invoke(e)
            }

            Unit
        }

        1 ->
        {
            val unconsumedInApps = o as Map<Any?, Any?>
            // On duplicate keys the right-hand map wins, so an entry from unconsumedInApps
            // replaces the captured one with the same key.
            val allResults = (captured as Map<Any?, Any?>) + unconsumedInApps

            val task = receiver as ProductDetailsQuery
            (task.onProducts as Function1<Any?, Any?>).invoke(allResults)
            Unit
        }

        2 ->
        {
            val config = o as Offerings
            val placementId = receiver as String
            val placements = config.placements
            // With placements {"home" to "pro"} and fallback "default": "home" resolves to "pro"
            // if it exists, otherwise to nothing. An id missing from the map, such as "paywall",
            // gets "default".
            val resolved: Offering? = if (placements != null) {
                val byPlacement = placements.offeringIdsByPlacement as Map<Any?, Any?>
                val mappedId = byPlacement.get(placementId) as String?
                val mapped = if (mappedId != null) config.getOffering(mappedId) else null
                val fallbackId = placements.fallbackOfferingId
                var chosen: Offering? = if (fallbackId != null) config.getOffering(fallbackId) else null
                val hasPlacement = byPlacement.containsKey(placementId)
                if (mapped == null) {
                    // An explicit placement entry without a usable offering disables the fallback
                    if (hasPlacement) chosen = null
                } else {
                    chosen = mapped
                }
                // The chosen offering is passed through S6.b_2.U0 with the placement id and the
                // targeting from the same Offerings.
                if (chosen != null) S6.b_2.U0(chosen, placementId, config.targeting) else null
            } else {
                null
            }

            val callback = captured as W6.PlacementOfferingCallback
            // A resolved offering is delivered through a coroutine block; with no match the sink
            // receives null directly.
            if (resolved != null) m8.C_2.q(C6.f.b, C6.InvokeBlockCoroutine(
                B6.OfferingCallbackInvoker(callback, 1),
                resolved,
                null
            )) else callback.sink.receive(null)

            Unit
        }

        3 ->
        {
            val customerInfo = o as Map<String, Any?>
            val purchase = captured as StoreTransaction
            // productIds[0] throws when the transaction has no product ids.
            val firstProductId = purchase.productIds[0]
            val fields = mapOf(
                "productIdentifier" to firstProductId,
                "customerInfo" to customerInfo,
                "transaction" to mapOf(
                    "transactionIdentifier" to (purchase.orderId
                        ?: purchase.purchaseToken.takeIf { purchase.purchaseType == F6.PurchaseType.AMAZON_PURCHASE }),
                    "productIdentifier" to purchase.productIds.first(),
                    "purchaseDateMillis" to purchase.purchaseTime,
                    "purchaseDate" to C6.f.a(Date(purchase.purchaseTime)),
                    "purchaseToken" to purchase.purchaseToken,
                    "originalJson" to purchase.originalJson.toString(),
                    "signature" to purchase.signature,
                ),
            )

            (receiver as N4.PluginInstanceData).deliver(fields)
            Unit
        }

        4 ->
        {
            val customerInfo = o as Map<String, Any?>
            val purchaseResult = captured as E6.RedemptionResult
            // linkedMapOf keeps "result" before "customerInfo" in the delivered map.
            val fields = linkedMapOf(
                "result" to c4.u_2.c0(purchaseResult),
                "customerInfo" to customerInfo,
            )

            (receiver as N4.PluginInstanceData).deliver(fields)
            Unit
        }

        5 ->
        {
            val errorThrown = o as Throwable?
            val completer = receiver as t.h_2
            // A null throwable completes the completer with the value taken from the captured G. A
            // CancellationException sets d and clears a, b and c, but only when the cancel call
            // returns true. Any other throwable goes to completer.b.
            if (errorThrown != null) {
                if (errorThrown is CancellationException) {
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.b.cancel(true)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                } else {
                    completer.b(errorThrown)
                }
            } else {
                completer.a((captured as G).q())
            }
            Unit
        }

        6 ->
        {
            val storeError = captured as PurchasesError
            (receiver as Q5.ErrorCallback?)?.invoke(PurchasesException(storeError))
            Unit
        }

        7 ->
        {
            val customerInfo = o as Q5.t_2
            (receiver as Function2<Any?, Any?, Any?>?)?.invoke(captured as StoreTransaction, customerInfo)
            Unit
        }

        8 ->
        {
            val countryCode = o as String
            val callback = captured as CallbackPair
            (receiver as PurchasesOrchestrator).storefrontCountryCode = countryCode
            (callback.onSuccess as Function1<Any?, Any?>).invoke(countryCode)
            Unit
        }

        9 ->
        {
            val storeError = o as PurchasesError?
            if (storeError != null) {
                (receiver as CallbackPair).fail(storeError)
            } else {
                val purchases = captured as PurchasesOrchestrator
                // The state reset runs under the lock on the PurchasesOrchestrator instance. Fetches for the
                // current user start after the lock is released.
                synchronized(purchases) {
                    // The new state is a copy of the current one, with an empty map and false
                    // supplied for two of the copy's arguments.
                    val state = purchases.stateHolder.current()
                    purchases.setState(PurchasesState.copy(state, null, Collections.emptyMap<Any?, Any?>(), false, 29))
                }

                // These values are read after the lock is released. The config, customer-info and
                // offerings fetches then run in that order, and only the customer-info fetch
                // receives the callback pair.
                val appUserId = purchases.identity.appUserId()
                val callback = receiver as CallbackPair
                val appInBackground = purchases.stateHolder.current().appInBackground
                purchases.configFetcher.fetch(appInBackground, appUserId, FetchTrigger.IdentityChange, false)
                purchases.customerInfoFetcher.fetch(appUserId, Q5.CacheFetchPolicy.FETCH_CURRENT, appInBackground, purchases.h(), false, callback)
                purchases.offeringsFetcher.fetch(appUserId, appInBackground, null, null)

                // The backup manager is told data changed after the fetches have been started.
                purchases.backupManager.dataChanged()
            }

            Unit
        }

        10 ->
        {
            val storeError = o as PurchasesError
            val logMessage = t0_2(app.tasks2.LogIntent.GOOGLE_ERROR, storeError, 1)
            logWithIntent(app.tasks2.LogIntent.GOOGLE_ERROR) { logMessage.invoke() as String }

            // The pending request and its callbacks are forgotten before the error is dispatched,
            // so anything they trigger does not see the old request.
            val purchases = receiver as PurchasesOrchestrator
            purchases.forgetPurchaseRequest()
            purchases.forgetPurchaseCallbacks()
            purchases.dispatchError(captured as E6.a_2, storeError)
            Unit
        }

        11 ->
        {
            val storeError = o as PurchasesError
            val request = captured as E6.b_2

            (receiver as PurchasesOrchestrator).runOnMainThread(t1_2(request, storeError, 1))
            Unit
        }

        12 ->
        {
            val deviceIdentifiers = o as Map<String, Any?>
            (receiver as R6.SubscriberAttributesStore).addAttributes(captured as String, deviceIdentifiers)
            Unit
        }

        13 ->
        {
            val deviceIdentifiers = o as Map<String, Any?>
            (receiver as Function1<Any?, Any?>).invoke(deviceIdentifiers)
            val counter = (captured as R6.SubscriberAttributesStore).pendingCounter as R6.PendingCollectionCounter
            // The decrement runs under the counter's own lock, after the identifiers callback has
            // run.
            synchronized(counter) {
                val current = counter.count
                counter.update(current - 1)
            }
            Unit
        }

        14 ->
        {
            val sequence = o as Sequence<Any?>
            // Sequence.map is lazy, so the decoder runs only when the receiving callback iterates
            // the result.
            val mapped = sequence.map(T6.EventLineDecoder(captured as PurchasesHelper, 1))
            (receiver as Function1<Any?, Any?>).invoke(mapped)
            Unit
        }

        15 ->
        {
            // The cause goes to the j receiver first. The helper's channel is then passed false
            // and the cause before the loop below empties it.
            val cause = o as Throwable?
            (receiver as j).invoke(cause)

            val actor = captured as PurchasesHelper
            (actor.third as o8.c_2).g(false, cause)
            // Take every message still queued and fail it with the cause
            do {
                val channel = actor.third as o8.c_2
                val receivers = o8.c_2.c
                val receiveCount = receivers.get(channel)
                val senders = o8.c_2.b
                val sendState = senders.get(channel)
                // Each pass yields a channel result or o8.j.a. The inner loop repeats the step
                // when no segment comes back for segmentId, and throws on o8.e_2.n.
                val received: Any? = run {
                    if (channel.q(sendState, true)) {
                        return@run o8.h_2(channel.l())
                    }
                    val failed = o8.j.a
                    if (receiveCount < (sendState and 0xfffffffffffffffL)) {
                        val waiter = o8.e_2.k
                        var segment = o8.c_2.g.get(channel) as o8.k_2
                        while (true) {
                            if (channel.q(senders.get(channel), true)) {
                                return@run o8.h_2(channel.l())
                            }
                            val index = receivers.getAndIncrement(channel)
                            val segmentId = index / o8.e_2.b
                            val slot = (index % o8.e_2.b).toInt()
                            if (segment.c != segmentId) {
                                segment = channel.k(segmentId, segment) ?: continue
                            }
                            val result = channel.A(segment, slot, index, waiter)
                            if (result === o8.e_2.m) {
                                ((waiter as Any?) as? E0_2)?.a(segment, slot)
                                channel.C(index)
                                segment.i()
                                break
                            }
                            if (result !== o8.e_2.o) {
                                if (result === o8.e_2.n) {
                                    throw IllegalStateException("unexpected")
                                }
                                segment.b()
                                return@run result
                            }
                            if (index < channel.o()) {
                                segment.b()
                            }
                        }
                    }
                    failed
                }
                // An o8.i_2 result ends the loop the same way as null. Every other result is a
                // queued message whose b.P receives the cause, or a CancellationException when the
                // cause is null.
                val message = if (received is o8.i_2) null else received
                if (message != null) {
                    (message as Z_2).b.P(
                        cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    )
                }
            } while (message != null)
            Unit
        }

        16 ->
        {
            val infoError = o as PurchasesError
            val registry = receiver as SyncCoordinator
            val key = captured as List<*>
            // The pending list is removed while holding the registry lock; the inner synchronized
            // on the same object re-enters that lock. The callbacks then run outside it.
            val callbacks = synchronized(registry) {
                val pending = synchronized(registry) { registry.b as MutableMap<Any?, Any?> }
                pending.remove(key) as List<*>?
            }
            // Each entry is a Pair whose second element gets the error; when no list is stored for
            // the key, nothing is called.
            callbacks?.forEach { entry ->
                ((entry as Pair<*, *>).second as Function1<Any?, Any?>).invoke(infoError)
            }

            Unit
        }

        17 ->
        {
            val error = o as PurchasesError?
            if (error == null) {
                // The captured transaction's purchase token is used as the Amazon receipt id.
                val receiptId = (captured as StoreTransaction).purchaseToken
                // Fulfillment is reported only when no error arrived; otherwise the error goes to
                // SdkLogHandler.logError.
                PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED)
            } else {
                SdkLogHandler.logError(error)
            }
            Unit
        }

        18 ->
        {
            val userId = captured as String

            val logLevel = LogLevel.DEBUG
            val logger = SdkLogHandler.current
            // The debug line is written only when the current level is DEBUG or lower; the
            // continuation is resumed with Unit either way.
            if (logstate.CurrentLogLevel.level <= logLevel) {
                logger.debug(
                    C.LogTag.forLevel(logLevel, StringBuilder("[Purchases] - ")),
                    "Block store: User ID: $userId stored in Block store.",
                )
            }

            SdkLogHandler.resume(receiver as CancellableContinuation<Any?>, Unit)
            Unit
        }

        19 ->
        {
            val error = o as PurchasesError
            // Forwards the error to the static j6.f.b together with the receiver and the captured
            // j6.e_2.
            j6.f.b(receiver as j6.f, error, captured as j6.e_2)
            Unit
        }

        20 ->
        {
            val error = o as PurchasesError

            // The creation error is logged and, when a diagnostics tracker is set, recorded there
            // before the captured callback receives the same error.
            SdkLogHandler.current.error("Error computing offline CustomerInfo. Will return original error. Creation error: $error", null)

            ((receiver as c7.b_2).d as X4.DiagnosticsTracker?)?.record(error)

            (captured as k6.a_2).invoke(error)

            Unit
        }

        21 ->
        {
            val purchasesByHashedToken = o as Map<*, *>
            val mapping = captured as k6.d_2

            // Pending purchases are dropped. Each remaining purchase gives one entry per product
            // id, so a purchase with two product ids gives two entries sharing the same purchase
            // and expiration.
            val offlineEntitlements = purchasesByHashedToken.values
                .filter { (it as StoreTransaction).purchaseState != F6.StorePurchaseState.PENDING }
                .flatMap { entry ->
                    val purchase = entry as StoreTransaction
                    val expirationDate = when (purchase.productType) {
                        // Subscriptions expire one day from now, i.e. now plus 86,400,000 ms;
                        // other product types get a null expiration.
                        ProductType.SUBS -> Date(Date().time + TimeUnit.DAYS.toMillis(1L))
                        else -> null
                    }
                    (purchase.productIds as Iterable<*>).map { id ->
                        val productId = id as String
                        // Product ids missing from the mapping still get an entry, with a null
                        // base plan and an empty entitlement list.
                        val productInfo = mapping.a.get(productId) as k6.c_2?
                        val basePlanId = if (productInfo != null) productInfo.b else null
                        val entitlements = if (productInfo != null) productInfo.c else emptyList<Any?>()

                        k6.e_2(
                            productId,
                            basePlanId,
                            purchase,
                            entitlements,
                            expirationDate,
                        )
                    }
                }

            (receiver as z0_2).invoke(offlineEntitlements)
            Unit
        }

        22 ->
        {
            val holder = receiver as r6.DeferredHolder
            val deferred = captured as G
            synchronized(holder.lock) {
                // The holder is cleared only if it still holds this same deferred, so a newer
                // deferred stored meanwhile is kept.
                if (holder.deferred === deferred) holder.deferred = null
            }

            Unit
        }

        23 ->
        {
            val token = o as String
            (receiver as y6.BillingClientWrapper).tokenCache.put(token, (captured as StoreTransaction).g)
            Unit
        }

        24 ->
        {
            val type = o as ProductType
            val purchase = captured as Purchase
            // A transaction is built from the Google purchase and the given product type, with
            // null for the four optional arguments.
            val snapshot = a.StoreTransactionFactory.fromPurchase(purchase, type, null, null, null, null)
            (receiver as Q5.TransactionCallback).invoke(snapshot)
            Unit
        }

        25 ->
        {
            val client = o as w2.a_2
            val params = captured as w2.e_2
            // The result is logged as a Google error only when its a field is nonzero; otherwise
            // nothing happens.
            val billingResult = client.e(receiver as d7.d_2, params).takeUnless { it.a == 0 }

            if (billingResult != null) {
                val logMessage = InAppMessagesErrorMessage(app.tasks2.LogIntent.GOOGLE_ERROR, billingResult, 5)
                logWithIntent(app.tasks2.LogIntent.GOOGLE_ERROR) { logMessage.invoke() as String }
            }

            Unit
        }

        26 ->
        {
            val inAppPurchasesList = o as List<*>
            val otherPurchases = captured as List<*>

            (receiver as Function1<Any?, Any?>).invoke(inAppPurchasesList + otherPurchases)

            Unit
        }

        else ->
        {
            val purchases = o as Map<*, *>
            val purchaseToken = captured as String
            // any stops at the first transaction whose purchase token matches, and an empty map
            // gives false.
            val found = purchases.values.any { (it as StoreTransaction).purchaseToken == purchaseToken }
            (receiver as Function1<Any?, Any?>).invoke(found)
            Unit
        }
    }

    // Writes the message at the log level that the intent maps to
    private fun logWithIntent(intent: app.tasks2.LogIntent, message: () -> String)
    {
        // The group for an intent is looked up by its ordinal. Groups not listed in any branch log
        // nothing, and only the error branch builds the message without first checking the current
        // level.
        when (b6.LogIntentLevels.LEVEL_GROUPS[intent.ordinal]) {
            1, 5, 8, 9 -> {
                val logLevel = LogLevel.DEBUG
                val logger = SdkLogHandler.current
                if (logstate.CurrentLogLevel.level <= logLevel) {
                    logger.debug(C.LogTag.forLevel(logLevel, StringBuilder("[Purchases] - ")), message())
                }
            }
            // Error messages bypass the level check and are always built and written.
            2, 6, 12, 14 -> SdkLogHandler.current.error(message(), null)
            3, 10, 11, 13 -> {
                val logLevel = LogLevel.WARN
                val logger = SdkLogHandler.current
                if (logstate.CurrentLogLevel.level <= logLevel) {
                    logger.warn(C.LogTag.forLevel(logLevel, StringBuilder("[Purchases] - ")), message())
                }
            }
            4, 7 -> {
                val logLevel = LogLevel.INFO
                val logger = SdkLogHandler.current
                if (logstate.CurrentLogLevel.level <= logLevel) {
                    logger.info(C.LogTag.forLevel(logLevel, StringBuilder("[Purchases] - ")), message())
                }
            }
        }
    }
}
