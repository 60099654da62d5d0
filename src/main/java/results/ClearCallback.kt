package results

import app.integration.PurchasesHelper
import storage.LineFileStore

/** Kind 0: when an event file cannot be trimmed, it is deleted so it does not grow stale. */
class ClearCallback(private val helper: PurchasesHelper, kind: Int) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        (helper.first as LineFileStore).deleteFile(helper.second as String)
    }
}
