// Stand-in for the AndroidX WebKit boundary helper that views an invocation handler as a boundary interface.
package reflect

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryCasts {
    @JvmStatic
    fun <T> castTo(iface: Class<T>, handler: InvocationHandler?): T? {
        if (handler == null) {
            return null
        }
        return iface.cast(Proxy.newProxyInstance(iface.classLoader, arrayOf<Class<*>>(iface), handler))
    }
}
