package dispatch

import purchases.PurchaseManager

/**
 * Work posted to a Dispatcher; [kind] selects the job. Kind 6 re-delivers the purchase state.
 */
class DispatchTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as PurchaseManager).run { updateListener.onUpdate(currentState(), null) }
        }
    }
}
