/*
 * Lazily builds a failed-purchase log line: the joined scope prefix, a space, then the error's
 * toString.
 */
package Q5

import app.tasks2.LogIntent

class t0_2(private val scope: LogIntent, private val error: PurchasesError, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any =
        scope.prefixParts().joinToString("") + " " + "Purchase failed with error: %s".format(error)
}
