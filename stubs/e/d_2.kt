// Stand-in for the delivery of a value to an executor-bound listener.
package e

class d_2(private val t: r_2, private val wrap: i_2) : Runnable {
    override fun run() {
        wrap.b(t)
    }
}
