// Stand-in for the host library's process-wide instance (app context and start intent) and its registry of live instances.
package c4

import android.content.Context
import android.content.Intent

interface t_2

class e_2(@JvmField val a: Context, @JvmField val c: Intent) : t_2 {
    @JvmField var d: c_2? = null
    @JvmField val b: Registry = Registry.shared

    class Registry {
        @JvmField val e: MutableList<t_2> = ArrayList()

        companion object {
            @JvmField val shared = Registry()
        }
    }
}

class c_2(@JvmField val a: e_2)
