// Stand-in for Firebase Auth: one instance per app, the signed-in user kept in memory and ID tokens issued locally (there is no auth server).
package com.google.firebase.auth

import accountimpl.UserRecord
import authapi.TokenResult
import authinternal.AuthBackend
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseAuth private constructor(@JvmField val a_5: FirebaseApp) {
    val app: FirebaseApp
        get() = a_5

    @JvmField
    val e: AuthBackend = AuthBackend(a_5.name)

    // The language code for auth actions; null uses the default.
    @JvmField
    var i: String? = null

    @JvmField
    var currentUser: UserRecord? = null

    private var tokenUser: Any? = null
    private var token: String? = null

    // The ID token of the signed-in user; a new one is issued on a forced refresh or for another user.
    @Synchronized
    fun i(user: Any?, forceRefresh: Boolean): Task<Any?> {
        val source = TaskCompletionSource<Any?>()
        if (user == null || user !== currentUser) {
            source.setException(IllegalStateException("The user is not signed in"))
        } else {
            if (forceRefresh || token == null || tokenUser !== user) {
                token = UUID.randomUUID().toString()
                tokenUser = user
            }
            source.setResult(TokenResult(token))
        }
        return source.task
    }

    companion object {
        private val instances = HashMap<FirebaseApp, FirebaseAuth>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth =
            synchronized(instances) { instances.getOrPut(app) { FirebaseAuth(app) } }
    }
}
