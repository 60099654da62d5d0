// Stand-in for Play Billing's BillingClient: there is no store on this device, so every call answers code 3.
package w2

open class a_2 {
    // showInAppMessages
    open fun e(activity: d7.d_2, params: e_2): f = f(3, UNAVAILABLE)

    open fun queryProductDetailsAsync(
        params: com.dexterous.flutterlocalnotifications.c_2,
        listener: Function2<Any?, Any?, Unit>,
    ) {
        listener(f(3, UNAVAILABLE), emptyList<Any?>())
    }

    // isFeatureSupported
    open fun d(feature: String): f = f(3, UNAVAILABLE)

    open fun startConnection(listener: Any?) {
    }

    private companion object {
        const val UNAVAILABLE = "Billing service unavailable on device."
    }
}
