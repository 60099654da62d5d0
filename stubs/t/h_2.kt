// Stand-in for androidx concurrent-futures' Completer, over a CompletableFuture.
package t

import java.util.concurrent.CompletableFuture

/**
 * This stub has no finalizer, unlike the library's Completer, which fails a future that was never
 * set once the completer is collected.
 */
class h_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: SafeFuture? = SafeFuture(CompletableFuture())

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Boolean = false

    fun a(value: Any?): Boolean {
        d = true
        val done = b?.b?.complete(value) ?: false
        if (done) clear()
        return done
    }

    fun b(error: Throwable): Boolean {
        d = true
        val done = b?.b?.completeExceptionally(error) ?: false
        if (done) clear()
        return done
    }

    private fun clear() {
        a = null
        b = null
        c = null
    }

    class SafeFuture(@JvmField val b: CompletableFuture<Any?>)
}
