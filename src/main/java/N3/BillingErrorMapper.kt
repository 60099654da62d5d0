package N3

import Q5.T0_2
import Q5.U0_2

object BillingErrorMapper {
    /** The purchases error for a billing response code: an unsupported feature, else a store problem. */
    @JvmStatic
    fun J(code: Int, message: String): T0_2 =
        T0_2(if (code == -2) U0_2.UnsupportedError else U0_2.StoreProblemError, message)
}
