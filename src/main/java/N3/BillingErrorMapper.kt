package N3

import Q5.PurchasesError
import Q5.PurchasesErrorCode

object BillingErrorMapper {
    /** The purchases error for a billing response code: an unsupported feature, else a store problem. */
    @JvmStatic
    fun toPurchasesError(code: Int, message: String): PurchasesError =
        PurchasesError(if (code == -2) PurchasesErrorCode.UnsupportedError else PurchasesErrorCode.StoreProblemError, message)
}
