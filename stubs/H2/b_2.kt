// Stand-in for the dependency-injection runtime's typed factory interface.
package H2

interface b_2<T> : O7.a_2 {
    override fun get(): T
}
