package Q5

/** Kind 3: the store reports a subscription status change, so customer info is fetched again. */
class f1_2(@JvmField val a: PurchasesOrchestrator, @JvmField val b: Int) : () -> Unit {
    override fun invoke() {
        a.customerInfoFetcher.fetch(a.identity.appUserId(), CacheFetchPolicy.FETCH_CURRENT, a.stateHolder.current().appInBackground, a.h(), false, null)
    }
}
