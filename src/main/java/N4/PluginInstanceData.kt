package N4

import android.os.Handler

/** Plugin instance data: a is the result receiver, c the Handler results and failures are posted to. */
class PluginInstanceData(@JvmField var a: Any?, @JvmField var b: Any?, @JvmField var c: Any?) {
    /** Hands the result map to the receiver, on the handler's thread when one is set. */
    @Suppress("UNCHECKED_CAST")
    fun B(result: Map<String, *>) {
        val receiver = a as (Any?) -> Any?
        val handler = c as Handler?
        if (handler != null) {
            handler.post { receiver(result) }
        } else {
            receiver(result)
        }
    }
}
