// Stand-in for the window library's version value.
package Y1

data class h_2(val a: Int, val b: Int, val c: String, val d: Int)
