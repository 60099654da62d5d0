// Stand-in for the Play billing library's purchases query parameters.
package D4

class a_2 {
    @JvmField var a: String? = null
}
