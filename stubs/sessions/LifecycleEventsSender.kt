// Stand-in for the sessions SDK's lifecycle sender: sends queued messages to the bound session service.
package sessions

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import app.integration.PurchasesHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LifecycleEventsSender(
    private val client: PurchasesHelper,
    private val messages: List<Message>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every message is sent here in list order, while the library sends only the latest
        // message of each lifecycle type, sorted by time.
        for (message in messages) {
            val messenger = client.second as Messenger?
            if (messenger == null) {
                client.enqueueMessage(message)
                continue
            }
            try {
                messenger.send(message)
            } catch (e: RemoteException) {
                Log.w("SessionLifecycleClient", "Unable to deliver message: ${message.what}", e)
                client.enqueueMessage(message)
            }
        }
    }
}
