package purchases

import store.PurchaseRecord

/**
 * Called with a posted purchase and its outcome. The callbacks waiting on its products are
 * removed; kind 0 (error) then tells each of them the error, kind 1 (success) does not.
 */
class PurchaseResultCallback(private val core: PurchasesCore, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(purchase: Any?, outcome: Any?) {
        val productIds = (purchase as PurchaseRecord).productIds
        val removed = synchronized(core) {
            val state = core.stateHolder.current()
            core.stateHolder.update(state.copy(callbacksByProductId = state.callbacksByProductId - productIds))
            state.callbacksByProductId.filterKeys { it in productIds }.values
        }
        if (kind == 0) {
            for (callback in removed) {
                core.notifyError(callback, outcome as PurchasesError)
            }
        }
    }
}
