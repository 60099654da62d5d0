package app.analytics

import functional.Supplier

// Kind 1 marks a memoizing supplier whose value is already computed; it is compared, never called.
class PlaceholderSupplier(kind: Int) : Supplier<Any?> {
    override fun get(): Any? = throw IllegalStateException()
}
