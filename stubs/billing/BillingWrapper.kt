// Stand-in for the Play Billing client wrapper: the store knows of no purchase (unpaid).
package billing

open class BillingWrapper {
    open fun queryPurchases(userId: String): ArrayList<Any> = ArrayList()
}
