// Stand-in for a Google Analytics for Firebase log channel, written to android.util.Log.
package core

import android.util.Log

/**
 * Logs the message, with any arguments comma-joined after a colon, at this priority and tag.
 */
open class LogChannel(val priority: Int, val tag: String) {
    fun write(message: String?) {
        log(message)
    }

    fun writeWithArg(message: String?, arg: Any?) {
        log(message, arg)
    }

    fun writeWithTwoArgs(arg1: Any?, arg2: Any?, message: String?) {
        log(message, arg1, arg2)
    }

    fun writeWithThreeArgs(message: String?, arg1: Any?, arg2: Any?, arg3: Any?) {
        log(message, arg1, arg2, arg3)
    }

    private fun log(message: String?, vararg args: Any?) {
        val suffix = if (args.isEmpty()) "" else ": " + args.joinToString(", ")
        Log.println(priority, tag, message + suffix)
    }
}
