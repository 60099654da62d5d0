// Stand-in for kotlin's sequence map.
package i8

object i_2 {
    @JvmStatic
    fun k0(sequence: Sequence<Any?>, transform: Function1<Any?, Any?>): Sequence<Any?> = sequence.map(transform)
}
