/*
 * Single-method callback that receives a result, an error code and an error message together.
 */
package bridge

fun interface ReplyCallback {
    fun reply(result: Any?, errorCode: String?, errorMessage: String?)
}
