package callbacks

import logging.LogCategory

/** Lazy log line about a billing callback that was already answered; kind tells how the disconnect ended. */
class ConnectionMessage(private val category: LogCategory, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val how = when (kind) {
            27 -> "after the connection ended"
            28 -> "after an IllegalArgumentException ending the connection"
            else -> "after an error ending the connection"
        }
        return "${category.prefixParts().joinToString("")} " +
            "Billing connection callback was already answered $how. Not answering again."
    }
}
