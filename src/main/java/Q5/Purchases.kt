package Q5

import D8.WebPurchaseRedemption
import android.content.Intent

/** The configured SDK instance and its orchestrator. */
class Purchases(@JvmField val orchestrator: PurchasesOrchestrator) {
    companion object {
        @JvmField @Volatile var instance: Purchases? = null

        @JvmStatic fun sharedInstance(): Purchases = instance ?: throw IllegalStateException("Purchases is not configured")

        /** The web purchase redemption a VIEW link carries in its redemption_token parameter. */
        @JvmStatic
        fun parseWebPurchaseRedemption(intent: Intent): WebPurchaseRedemption? {
            if (intent.action != Intent.ACTION_VIEW) return null
            val token = intent.data?.getQueryParameter("redemption_token")
            return if (token.isNullOrEmpty()) null else WebPurchaseRedemption(token)
        }
    }
}
