// Stand-in for the media player's network-type observer: keeps the last reported type.
package n0

import java.util.concurrent.Executor

open class p_2(@JvmField val a: Executor) {
    @JvmField var b: Int = 0

    open fun c(networkType: Int) {
        b = networkType
    }
}
