package app.errors

open class HandledError(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
