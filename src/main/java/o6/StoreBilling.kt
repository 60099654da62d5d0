package o6

/** The store billing the SDK runs on. */
abstract class StoreBilling {
    abstract fun showInAppMessages(activity: d7.d_2, inAppMessageTypes: List<*>, subscriptionStatusChange: () -> Unit)
}
