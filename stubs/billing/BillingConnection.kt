// Stand-in for the billing service connection: no store is bound and nothing is ever paid.
package billing

class BillingConnection {
    @JvmField var connected: Boolean = true

    /** Ends the connection; ending it again has nothing to unregister. */
    fun disconnect() {
        require(connected) { "Service not registered" }
        connected = false
    }
}
