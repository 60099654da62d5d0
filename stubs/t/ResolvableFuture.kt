// Stand-in for the concurrent-futures library's resolvable future and its listener and waiter nodes.
package t

import java.util.concurrent.Executor

open class g_2 {
    @JvmField @Volatile var listeners: c_2? = null
    @JvmField @Volatile var waiters: f? = null
    @JvmField @Volatile var value: Any? = null
}

class c_2(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField var next: c_2? = null
}

class f {
    @JvmField @Volatile var thread: Thread? = null
    @JvmField @Volatile var next: f? = null
}
