package A6

import app.tasks2.E_2

class InAppMessagesErrorMessage(private val scope: E_2, private val result: w2.f, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any =
        scope.prefixParts().joinToString("") + " Error showing in-app messages: %s (%d)".format(result.c, result.a)
}
