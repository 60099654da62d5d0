// Stand-in for the Play billing library's product (id and type).
package w2

class n_2(builder: B7.O_2) {
    @JvmField val a: String = builder.b!!
    @JvmField val b: String = builder.c!!
}
