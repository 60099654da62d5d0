package purchases

import logging.LogCategory

/** Lazy log line for a billing error. */
class ErrorMessage(private val category: LogCategory, private val error: Throwable, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        "${category.prefixParts().joinToString("")} Error ending the billing connection: $error"
}
