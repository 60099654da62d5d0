package j6

import app.tasks2.SdkLogHandler

// The owner of a store request.
class f {
    companion object {
        // Logs the request's error, then hands it to callback.
        @JvmStatic
        fun b(owner: f, error: Q5.PurchasesError, callback: e_2) {
            SdkLogHandler.logError(error)
            callback.a(error)
        }
    }
}
