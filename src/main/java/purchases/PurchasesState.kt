package purchases

import callbacks.PurchaseErrorCallback

/** The callbacks waiting for a purchase result, by product id. */
data class PurchasesState(val callbacksByProductId: Map<String, PurchaseErrorCallback> = emptyMap())
