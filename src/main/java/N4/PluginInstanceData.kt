package N4

import android.os.Handler

/** Plugin instance data: results go to resultReceiver; results and failures are posted to handler. */
class PluginInstanceData(@JvmField var resultReceiver: Any?, @JvmField var b: Any?, @JvmField var handler: Any?) {
    /** Hands the result map to the receiver, on the handler's thread when one is set. */
    @Suppress("UNCHECKED_CAST")
    fun deliver(result: Map<String, *>) {
        val receiver = resultReceiver as (Any?) -> Any?
        val handler = this.handler as Handler?
        if (handler != null) {
            handler.post { receiver(result) }
        } else {
            receiver(result)
        }
    }
}
