/*
 * Per-level log sink; error takes a message and an optional throwable, with no tag.
 */
package purchases

interface LogCallback {
    fun verbose(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun info(tag: String, msg: String)
    fun warn(tag: String, msg: String)
    fun error(msg: String, e: Throwable?)
}
