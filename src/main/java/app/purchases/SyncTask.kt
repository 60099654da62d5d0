/*
 * Packs one of three deferred jobs into a no-argument function chosen by kind, using four untyped
 * slots that each kind casts to its own types. Kind 0 switches a UserSession to a new user under
 * its lock, logs the change, then resumes a continuation. Kind 1 either reports a stored error or
 * refreshes config and dispatches an update. Kind 2, and any other value, sends a purchase sync
 * request through a SyncCoordinator's helper. Every path returns Unit.
 */
package app.purchases

import app.integration.PurchasesHelper
import app.purchases.dispatch.LambdaDispatcher
import app.tasks2.LogCategory
import app.tasks2.LogCategorySwitch
import app.tasks2.LogConfig
import app.tasks2.PurchaseUpdateReason
import app.tasks2.PurchasesSupport
import backend.FeatureFlags
import billing.SyncCoordinator
import callbacks.ErrorCallback
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import listeners.ListenerSyncCallback
import provider.SingletonProvider
import remoteconfig.FetchTrigger
import sdk.LogSeverity
import sdk.PurchaseManager
import sdk.PurchasesError

class SyncTask : Function0<Any> {
    /**
     * Selects which invoke branch runs and is fixed at construction.
     */
    private val kind: Int
    /**
     * Cast according to kind: to UserSession for kind 0, to AtomicReference for kind 1, and to
     * SyncCoordinator otherwise.
     */
    private val target: Any?
    private val products: Any?
    private val token: Any?
    private val storeUserId: Any?

    constructor(
        target: SyncCoordinator, token: String, storeUserId: String, products: List<*>
    ) {
        // Typed entry for kind 2. Its parameter order (token, storeUserId, products) differs from
        // the general constructor's order (products, token, storeUserId).
        this.kind = 2
        this.target = target
        this.storeUserId = storeUserId
        this.token = token
        this.products = products
    }

    /**
     * Callers must pass objects of the types that the chosen kind casts each slot to; otherwise
     * invoke throws ClassCastException.
     */
    constructor(
        target: Any?,
        products: Any?,
        token: Any?,
        storeUserId: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.target = target
        this.products = products
        this.token = token
        this.storeUserId = storeUserId
    }

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // In this kind, storeUserId holds the previous user ID, token holds the new one,
                // and products holds the continuation to resume, matching the alias message built
                // below.
                val target = target as UserSession
                val token = token as String
                val storeUserId = storeUserId as String
                // Holding the session lock keeps the log, user switch, preference clearing and
                // refresh from interleaving with other code that synchronizes on target.
                synchronized(target) {
                    LogCategory.USER.let {
                        val message =
                            PurchaseLogMessage(it, storeUserId, token, 0)
                        // The table maps the category to a branch. Values 1, 5, 8 and 9 log at
                        // debug; 3, 10, 11 and 13 at warn; 4 and 7 at info, each only when
                        // LogConfig.minLevel allows it. Values 2, 6, 12 and 14 log as errors with
                        // no level check, and any other value logs nothing.
                        when (LogCategorySwitch.cases[it.ordinal]) {
                            1 -> {
                                val level = LogSeverity.DEBUG
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.debug(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            2 -> {
                                // Errors are logged with a null throwable.
                                PurchasesSupport.logger.error(message.invoke() as String, null)
                            }

                            3 -> {
                                val level = LogSeverity.WARN
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.warn(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            4 -> {
                                val level = LogSeverity.INFO
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.info(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            5 -> {
                                val level = LogSeverity.DEBUG
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.debug(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            6 -> {
                                PurchasesSupport.logger.error(message.invoke() as String, null)
                            }

                            7 -> {
                                val level = LogSeverity.INFO
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.info(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            8 -> {
                                val level = LogSeverity.DEBUG
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.debug(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            9 -> {
                                val level = LogSeverity.DEBUG
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.debug(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            10 -> {
                                val level = LogSeverity.WARN
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.warn(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            11 -> {
                                val level = LogSeverity.WARN
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.warn(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            12 -> {
                                PurchasesSupport.logger.error(message.invoke() as String, null)
                            }

                            13 -> {
                                val level = LogSeverity.WARN
                                val logger = PurchasesSupport.logger
                                if (LogConfig.minLevel <= level) logger.warn(
                                    "[Purchases] - ${level.name}", message.invoke() as String
                                )
                            }

                            14 -> {
                                PurchasesSupport.logger.error(message.invoke() as String, null)
                            }

                            else -> {}
                        }
                    }
                    // token becomes the active user, the old user's stored preferences are cleared
                    // and observers are refreshed.
                    target.applyUser(token)
                    target.prefsStore.clearUser(storeUserId)
                    target.observer.refresh()
                    Unit
                }
                // Resumes with Unit only after the lock has been released.
                PurchasesSupport.resume(products as Continuation<Any?>, Unit)
                return Unit
            }

            1 -> {
                // In this kind, target holds an optional error, products the error callback, token
                // the manager, and storeUserId the provider passed on to dispatchUpdate.
                val target = target as AtomicReference<*>
                val products = products as ErrorCallback
                val token = token as PurchaseManager
                val storeUserId = storeUserId as SingletonProvider
                val error = target.get()
                // A stored error short-circuits, so neither the fetch nor the dispatch happens.
                if (error != null) {
                    products.onError(error as PurchasesError)
                } else {
                    // The config fetch is started before the update is dispatched, using the
                    // manager's current active state and ID with the Read trigger.
                    token.configFetcher.fetch(
                        token.stateHolder.current().isActive,
                        token.currentId(),
                        FetchTrigger.Read,
                        false
                    )
                    token.dispatchUpdate(storeUserId, true)
                }
                return Unit
            }

            else -> {
                // Reached by kind 2 and by any kind other than 0 or 1. The request carries token
                // and storeUserId in FeatureFlags, a null second argument and reason NONE. The
                // dispatcher and the sync callback both receive the same coordinator and products
                // list. target.helper must be a PurchasesHelper, or the cast throws.
                val target = target as SyncCoordinator
                val products = products as List<*>
                val token = token as String
                val storeUserId = storeUserId as String
                (target.helper as PurchasesHelper).performRequest(
                    FeatureFlags(token, storeUserId),
                    null,
                    PurchaseUpdateReason.NONE,
                    LambdaDispatcher(16, target, products),
                    ListenerSyncCallback(1, target, products)
                )
                return Unit
            }
        }
    }
}
