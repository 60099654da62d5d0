// Stand-in for the dependency-injection runtime's provider interface.
package O7

fun interface a_2 {
    fun get(): Any?
}
