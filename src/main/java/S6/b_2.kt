package S6

import Q5.G0_2
import Q5.H0_2
import Q5.c0_2

object b_2 {
    @JvmStatic
    fun I(ok: Boolean) {
        if (!ok) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
    }

    // Copy of the offering marked as presented for placementId; the given offering is unchanged.
    @JvmStatic
    fun U0(offering: c0_2, placementId: String, targeting: Any?): c0_2 =
        c0_2(offering.a, H0_2(offering.a, placementId, targeting as? G0_2))
}
