// Stand-in for kotlinx's internal failed-result marker.
package o8

object j {
    @JvmField val a: i_2 = i_2()
}
