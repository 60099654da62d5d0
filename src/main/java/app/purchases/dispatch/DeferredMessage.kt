package app.purchases.dispatch

import app.purchases.logging.LogCategory

/**
 * A log line that is built only when it is asked for. Kind 20 reports a failed read of the Amazon
 * advertising id.
 */
class DeferredMessage(
    @JvmField val kind: Int,
    @JvmField val category: LogCategory,
    @JvmField val error: Throwable
) : Function0<Any> {
    override fun invoke(): Any {
        val prefix = category.prefixParts().joinToString("")
        return when (kind) {
            20 -> "$prefix Error getting Amazon advertising ID: ${error.message}"
            else -> "$prefix ${error.message}"
        }
    }
}
