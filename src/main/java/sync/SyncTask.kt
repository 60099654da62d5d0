/*
 * Defines one Runnable class with two constructors that share the same fields. The first
 * constructor stores a callback, a user id, a manager and a flag. run() then queries that user's
 * purchases, posts each one, hands the results to PurchasesManager.handleResults, and invokes the
 * callback with Completed on the empty, error and success paths. The second constructor stores
 * only a remover and a state holder, which are read back through casting getters.
 */
package sync

import app.purchases2.PurchasesManager
import billing.BillingWrapper
import core.Completed
import purchases.Attribute
import purchases.CurrentLogHandler
import purchases.PurchasesApi
import results.Result

/**
 * Either posts a user's pending purchases (the PurchasesManager constructor, run()) or carries an
 * attribute remover and a state holder (the other constructor).
 */
class SyncTask : Runnable {
    /**
     * first holds either the callback or the remover, and second holds either the user id or the
     * state holder, depending on which constructor built the object.
     */
    private val first: Any?
    private val second: Any?
    private val manager: PurchasesManager?
    private val flag: Boolean

    constructor(callback: ((Completed) -> Unit)?, userId: String, manager: PurchasesManager, flag: Boolean) {
        first = callback
        second = userId
        this.manager = manager
        this.flag = flag
    }

    constructor(remover: Remover, stateHolder: StateHolder) {
        first = remover
        second = stateHolder
        manager = null
        flag = false
    }

    /**
     * This getter and stateHolder are usable only on an object built with the Remover constructor;
     * on an object from the other constructor, the cast fails.
     */
    val remover: Remover
        get() = first as Remover

    val stateHolder: StateHolder
        get() = second as StateHolder

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // run() requires an object built with the PurchasesManager constructor, because only that
        // constructor sets manager and puts a callback and a user id into first and second.
        val manager = manager as PurchasesManager
        val callback = first as ((Completed) -> Unit)?
        val userId = second as String
        val purchases = (manager.view as BillingWrapper).queryPurchases(userId)
        // When there is nothing to post, the callback still receives Completed, so the caller
        // hears back without a network round.
        if (purchases.isEmpty()) {
            callback?.invoke(Completed)
            return
        }
        val api = manager.textView as PurchasesApi
        // Purchases are posted one after another on the current thread. Each result is added in
        // purchase order, so results lines up index by index with purchases when both are passed
        // to handleResults.
        val results = ArrayList<Result<Any?, Any?>>()
        for (purchase in purchases) {
            results.add(api.postPurchase(userId, purchase, flag))
        }
        PurchasesManager.handleResults(
            manager,
            purchases,
            results,
            onError = {
                CurrentLogHandler.handler.error("Error syncing purchases: $it", null)
                callback?.invoke(Completed)
            },
            onSuccess = { callback?.invoke(Completed) },
        )
    }

    fun interface Remover {
        fun remove(attribute: Attribute)
    }

    class StateHolder(@JvmField var listener: Any?)
}
