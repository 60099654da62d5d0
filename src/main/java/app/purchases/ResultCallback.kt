/*
 * Passes a callback value on to a waiting Continuation according to kind. Kinds 0, 1, 3, 5 and 8
 * cast it to PurchasesError, wrap it in PurchasesFailure and resume with failure. Kinds 2, 4, 6
 * and 7 resume with the value cast to the expected type. Any other kind resumes with a read-only
 * view of a ConfigSnapshot's values.
 */
package app.purchases

import app.tasks2.PurchasesSupport
import config.ConfigSnapshot
import java.util.Collections
import kotlin.coroutines.Continuation
import sdk.PurchaseResult
import sdk.PurchasesError
import sdk.PurchasesFailure
import sdk.StoreResult

class ResultCallback(
    private val target: Continuation<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * If the value has the wrong type for kind, the cast throws ClassCastException before target
     * is resumed.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> PurchasesSupport.resumeFailure(target, PurchasesFailure(value as PurchasesError))
            1 -> PurchasesSupport.resumeFailure(target, PurchasesFailure(value as PurchasesError))
            2 -> PurchasesSupport.resume(target, value as PurchaseResult)
            3 -> PurchasesSupport.resumeFailure(target, PurchasesFailure(value as PurchasesError))
            4 -> PurchasesSupport.resume(target, value as String)
            5 -> PurchasesSupport.resumeFailure(target, PurchasesFailure(value as PurchasesError))
            6 -> PurchasesSupport.resume(target, value as StoreResult)
            7 -> PurchasesSupport.resume(target, value as StoreResult)
            8 -> PurchasesSupport.resumeFailure(target, PurchasesFailure(value as PurchasesError))
            else -> PurchasesSupport.resume(target, Collections.unmodifiableMap((value as ConfigSnapshot).values))
        }
    }
}
