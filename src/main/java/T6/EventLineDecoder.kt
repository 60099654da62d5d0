package T6

import app.integration.PurchasesHelper

// Kind 1: decodes one event-store line with the store's decoder (its fourth slot).
class EventLineDecoder(private val store: PurchasesHelper, private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(line: Any?): Any? = (store.fourth as Function1<Any?, Any?>).invoke(line)
}
