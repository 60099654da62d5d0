// Stand-in for a state-transition function.
package M7

fun interface M_2 {
    fun apply(state: Any?): Any?
}
