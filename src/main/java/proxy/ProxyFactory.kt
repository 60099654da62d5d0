package proxy

import android.util.Log

object ProxyFactory {
    // Error reply: the exception's class name, its text and its cause with the stack trace.
    fun wrapError(exception: Throwable): List<Any?> = listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
    )
}
