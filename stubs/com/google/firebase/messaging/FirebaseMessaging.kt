// Stand-in for the Firebase messaging service: only the auto-init flag.
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {
    @Volatile
    private var autoInit = true

    val isAutoInitEnabled: Boolean
        get() = autoInit

    fun setAutoInitEnabled(enabled: Boolean) {
        autoInit = enabled
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
