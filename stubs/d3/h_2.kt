// Stand-in for the mobile ads library's debug-logging state.
package d3

object h_2 {
    @JvmField val b = Any()
    @JvmField var c = false
}
