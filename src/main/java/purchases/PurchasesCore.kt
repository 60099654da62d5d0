package purchases

import callbacks.PurchaseErrorCallback
import states.FlowState

/** Purchase flow state shared by the store callbacks; callers lock the instance. */
class PurchasesCore(
    private val userId: String,
    private val finish: Boolean,
    val purchaseSender: PurchaseSender,
    val stateHolder: PurchasesStateHolder = PurchasesStateHolder()
) {
    var flowState: FlowState? = null
        private set

    fun getAppUserId(): String = userId

    fun getFinishTransactions(): Boolean = finish

    // Each waiting callback is handed out once: they leave the state here.
    @Synchronized
    fun getPurchaseCallbacks(): List<PurchaseErrorCallback> {
        val state = stateHolder.current()
        stateHolder.update(state.copy(callbacksByProductId = emptyMap()))
        return state.callbacksByProductId.values.toList()
    }

    fun notifyError(callback: PurchaseErrorCallback, error: PurchasesError) {
        callback.onError(error)
    }

    @Synchronized
    fun resetPurchaseFlow() {
        flowState = FlowState.NONE
    }

    @Synchronized
    fun updateFlowState(state: FlowState?) {
        flowState = state
    }
}
