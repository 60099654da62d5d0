// Stand-in for the component runtime's lazy provider: computes its value once, on first get.
package providers

class LazyValue<T>(init: () -> T) {
    private val value by lazy(init)

    fun get(): T = value
}
