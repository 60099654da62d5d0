package A6

import Q5.T0_2
import Q5.U0_2

// Kind 2: the product-details listener of task; response code 0 delivers the list, others the error.
class ProductDetailsListener(private val task: ProductDetailsQuery, private val kind: Int) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?, list: Any?) {
        val billingResult = result as w2.f
        if (billingResult.a == 0) {
            (task.g as Function1<Any?, Any?>).invoke(list)
        } else {
            (task.i as Function1<Any?, Any?>).invoke(T0_2(U0_2.StoreProblemError, billingResult.c))
        }
    }
}
