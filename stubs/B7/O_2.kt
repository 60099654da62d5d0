// Stand-in for the Play billing library's product builder.
package B7

class O_2(@JvmField val kind: Int) {
    @JvmField var b: String? = null
    @JvmField var c: String? = null
}
