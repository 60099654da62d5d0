// Stand-in for the analytics connector: it keeps each logged event in order.
package analytics

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

open class EventSinkImpl : EventSink {
    val logged: MutableList<Triple<String, String, Bundle?>> = CopyOnWriteArrayList()

    open fun log(origin: String, name: String, params: Bundle?) {
        logged.add(Triple(origin, name, params))
    }
}
