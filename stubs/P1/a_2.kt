// Stand-in for the Play billing library's purchases query builder.
package P1

class a_2 {
    @JvmField var b: String? = null
}
