package provider

// Builds its value once, on the first get().
class SingletonProvider(factory: () -> Any?) {
    private val value by lazy(factory)

    fun get(): Any? = value
}
