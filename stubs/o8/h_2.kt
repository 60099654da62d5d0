// Stand-in for kotlinx's internal closed channel result.
package o8

class h_2(@JvmField val a: Throwable?) : i_2()
