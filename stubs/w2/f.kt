// Stand-in for the billing library's result: response code and debug message.
package w2

class f(@JvmField val a: Int, @JvmField val c: String)
