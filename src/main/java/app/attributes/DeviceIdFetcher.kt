/*
 * The contract for fetching the advertising id with the application and a dispatcher.
 */
package app.attributes

import android.app.Application
import app.purchases.dispatch.LambdaDispatcher

interface DeviceIdFetcher {
    fun fetchAdvertisingId(applicationContext: Application, dispatcher: LambdaDispatcher)
}
