// Stand-in for the Firebase Sessions settings file location.
package sessions

import android.content.Context
import java.io.File

class SessionFileProducer(private val context: Context, kind: Int) : () -> File {
    override fun invoke(): File = File(context.filesDir, "datastore/firebase_session_settings.preferences_pb")
}
