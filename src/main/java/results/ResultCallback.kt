/*
 * One onResult sink; success and error both pass their argument to it unchanged.
 */
package results

interface ResultCallback {
    fun onResult(o: Any?)

    fun success(result: Any?) {
        onResult(result)
    }

    fun error(error: Throwable) {
        onResult(error)
    }
}
