// Stand-in for an executor-bound listener: a_5 runs the delivery, b receives the value.
package e

class i_2(@JvmField val a_5: Executor, @JvmField val b: (r_2) -> Unit) {
    fun interface Executor {
        fun a(task: Runnable)
    }
}
