package purchases

import dispatch.Dispatcher

/**
 * Holds the current purchase state and tells its listener about it.
 */
open class PurchaseManager(val dispatcher: Dispatcher, val updateListener: UpdateListener) {
    @Volatile
    var state: Any? = null

    fun currentState(): Any? = state

    fun interface UpdateListener {
        fun onUpdate(state: Any?, error: Any?)
    }
}
