package Q5

/** Kind 3: the store reports a subscription status change, so customer info is fetched again. */
class f1_2(@JvmField val a: PurchasesOrchestrator, @JvmField val b: Int) : () -> Unit {
    override fun invoke() {
        a.h.d(a.e.h(), CacheFetchPolicy.FETCH_CURRENT, a.v.a().c, a.h(), false, null)
    }
}
