package Q5

/**
 * Several callbacks in one class; [e] selects the body. Kind 7 computes offline customer info with
 * the calculator in [a] for the user in [c] from the product list it receives, then passes it to
 * [d], or a CustomerInfoError to [b].
 */
class z0_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (e) {
            7 -> {
                val info: t_2
                try {
                    info = (a as c7.b_2).a(c as String, o as List<*>)
                } catch (error: Exception) {
                    (b as (Any?) -> Any?).invoke(
                        PurchasesError(PurchasesErrorCode.CustomerInfoError, "Error computing offline CustomerInfo: " + error.message)
                    )
                    return Unit
                }
                (d as (Any?) -> Any?).invoke(info)
            }
            else -> {
            }
        }
        return Unit
    }
}
