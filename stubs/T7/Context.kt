// Stand-in for the coroutine-context types (context, element, key, empty context, plus operation).
package T7

interface i_2 {
    fun <R> fold(initial: R, operation: (R, g_2) -> R): R
}

interface g_2 : i_2 {
    fun getKey(): h_2<*>

    override fun <R> fold(initial: R, operation: (R, g_2) -> R): R = operation(initial, this)
}

interface h_2<E : g_2>

class j private constructor() : i_2 {
    override fun <R> fold(initial: R, operation: (R, g_2) -> R): R = initial

    companion object {
        @JvmField val a = j()
    }
}

class CombinedContext(private val left: i_2, private val element: g_2) : i_2 {
    override fun <R> fold(initial: R, operation: (R, g_2) -> R): R = operation(left.fold(initial, operation), element)
}

/** Kind 1 adds an element to a context, replacing the element with the same key. */
class b_2(@JvmField val kind: Int) : (i_2, g_2) -> i_2 {
    override fun invoke(acc: i_2, element: g_2): i_2 {
        val rest = acc.fold(j.a as i_2) { r, e ->
            when {
                e.getKey() == element.getKey() -> r
                r === j.a -> e
                else -> CombinedContext(r, e)
            }
        }
        return if (rest === j.a) element else CombinedContext(rest, element)
    }
}
