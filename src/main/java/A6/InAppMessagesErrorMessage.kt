/*
 * Lazily builds a log line: the joined scope prefix, then the error text with result.c as %s and
 * result.a as %d.
 */
package A6

import app.tasks2.LogIntent

class InAppMessagesErrorMessage(private val scope: LogIntent, private val result: w2.f, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any =
        scope.prefixParts().joinToString("") + " Error showing in-app messages: %s (%d)".format(result.c, result.a)
}
