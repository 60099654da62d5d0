// Stand-in for Amazon IAP's PurchasingService: no Appstore here, so a fulfillment is only logged.
package com.amazon.device.iap;

import android.util.Log;
import com.amazon.device.iap.model.FulfillmentResult;

public final class PurchasingService {
    private PurchasingService() {
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        Log.i("PurchasingService", "notifyFulfillment " + receiptId + " " + result);
    }
}
