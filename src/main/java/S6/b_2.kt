package S6

import Q5.Offering
import Q5.PresentedOfferingContext
import Q5.TargetingContext

object b_2 {
    @JvmStatic
    fun I(ok: Boolean) {
        if (!ok) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
    }

    // Copy of the offering marked as presented for placementId; the given offering is unchanged.
    @JvmStatic
    fun U0(offering: Offering, placementId: String, targeting: Any?): Offering =
        Offering(offering.identifier, PresentedOfferingContext(offering.identifier, placementId, targeting as? TargetingContext))
}
