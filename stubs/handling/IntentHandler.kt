// Stand-in for the messaging service's intent handler.
package handling

import android.content.Intent

interface IntentHandler {
    fun handle(intent: Intent)
}
