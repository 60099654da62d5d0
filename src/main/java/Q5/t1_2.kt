/*
 * When invoked, hands the stored error to the request's a method.
 */
package Q5

class t1_2(private val request: E6.b_2, private val error: PurchasesError, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        request.a(error)
    }
}
