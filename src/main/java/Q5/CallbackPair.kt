/*
 * Bundles success and error callbacks; fail forwards an error straight to onError.
 */
package Q5

// A success/error callback pair.
class CallbackPair(@JvmField val onSuccess: Function1<*, *>, @JvmField val onError: Function1<PurchasesError, Unit>) {
    fun fail(error: PurchasesError) {
        onError(error)
    }
}
