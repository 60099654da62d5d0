// Stand-in for the remote-config storage jobs; kind 5 writes the defaults container to the store's file.
package jobs

import config.ConfigStore
import org.json.JSONObject
import values.KeyValues
import java.util.concurrent.Callable

class StoreJob(private val kind: Int, private val store: Any?, private val value: Any?) : Callable<Any?> {
    override fun call(): Any? {
        if (kind != 5) {
            return null
        }
        val container = value as com.dexterous.flutterlocalnotifications.c_2
        val json = JSONObject()
        for ((key, v) in ((container.a as KeyValues).data as Map<*, *>)) {
            json.put(key as String, v ?: JSONObject.NULL)
        }
        (store as ConfigStore).file.writeText(json.toString())
        return container
    }
}
