package app.integration

/** Decodes each line with the helper's deserializer (fourth); a line it cannot decode is skipped. */
class LineStreamCallback(private val streamBlock: Function1<Any?, Any?>, private val helper: PurchasesHelper) :
    (Sequence<String>) -> Unit {
    override fun invoke(lines: Sequence<String>) {
        val deserializer = helper.fourth as (Any?) -> Any?
        streamBlock(lines.mapNotNull {
            try {
                deserializer(it)
            } catch (e: Exception) {
                null
            }
        })
    }
}
