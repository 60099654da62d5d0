// Stand-in for the Firebase Auth API client: a custom-token sign-in signs a user in locally.
package authinternal

import accountimpl.UserRecord
import authapi.ActionSettings
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

class AuthBackend(val appName: String) {
    var lastSettings: ActionSettings? = null
    var lastToken: String? = null

    fun zza(app: FirebaseApp, settings: ActionSettings?, token: String?): Task<Any?> {
        lastSettings = settings
        lastToken = token
        FirebaseAuth.getInstance(app).currentUser = UserRecord(app.name)
        return Tasks.forResult(null)
    }
}
