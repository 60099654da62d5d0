// Stand-in for the AndroidX WebKit callable that creates the app-side peer of a reply proxy.
package peers

import app.hub.ReplyProxy
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class PeerCallable(private val boundary: IsomorphicObjectBoundaryInterface, kind: Int) : Callable<Any?> {
    override fun call(): Any? = ReplyProxy(boundary as JsReplyProxyBoundaryInterface)
}
