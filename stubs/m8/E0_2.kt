// Stand-in for kotlinx's internal channel Waiter.
package m8

interface E0_2 {
    fun a(segment: o8.k_2, index: Int)
}
