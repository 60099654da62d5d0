// Stand-in for Galaxy Store billing (answers unpaid: no messages, no callbacks).
package r0

class i_2 : o6.StoreBilling() {
    override fun showInAppMessages(activity: d7.d_2, inAppMessageTypes: List<*>, subscriptionStatusChange: () -> Unit) {}
}
