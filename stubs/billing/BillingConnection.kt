// Stand-in for the billing service connection: no store is bound and nothing is ever paid.
package billing

class BillingConnection {
    private var connected = true

    /** Ends the connection; ending it again has nothing to unregister. */
    fun disconnect() {
        require(connected) { "Service not registered" }
        connected = false
    }
}
