package A6

import Q5.PurchasesError
import Q5.PurchasesErrorCode

// Kind 2: the product-details listener of task; response code 0 delivers the list, others the error.
class ProductDetailsListener(private val task: ProductDetailsQuery, private val kind: Int) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?, list: Any?) {
        val billingResult = result as w2.f
        if (billingResult.a == 0) {
            (task.onProducts as Function1<Any?, Any?>).invoke(list)
        } else {
            (task.onError as Function1<Any?, Any?>).invoke(PurchasesError(PurchasesErrorCode.StoreProblemError, billingResult.c))
        }
    }
}
