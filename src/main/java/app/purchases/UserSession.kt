/*
 * Keeps the current app user id in memory and persists it in SharedPreferences under keyPrefix
 * plus appUserID; reload reads that key back. PrefsStore.clearUser removes every stored key that
 * KeyMatcher matches against keyPrefix plus the user id, all in one editor.
 */
package app.purchases

import android.content.SharedPreferences
import text.KeyMatcher

// The signed-in user of one purchases session, kept in SharedPreferences under keyPrefix.
class UserSession(
    @JvmField val prefsStore: PrefsStore,
    @JvmField val observer: Observer,
) {
    @Volatile
    var currentUserId: String? = null
        private set

    fun applyUser(userId: String) {
        currentUserId = userId
        // apply writes asynchronously; the in-memory id is set first, so readers see the new user
        // at once.
        prefsStore.preferences.edit().putString(prefsStore.keyPrefix + "appUserID", userId).apply()
    }

    fun reload(): Any {
        // Null when nothing was stored, which also clears the in-memory id.
        currentUserId = prefsStore.preferences.getString(prefsStore.keyPrefix + "appUserID", null)
        return Unit
    }

    class PrefsStore(
        @JvmField val preferences: SharedPreferences,
        @JvmField val keyPrefix: String,
    ) {
        fun clearUser(userId: String) {
            synchronized(this) {
                val editor = preferences.edit()
                for (key in preferences.all.keys) {
                    if (KeyMatcher.matches(key, keyPrefix + userId)) editor.remove(key)
                }
                editor.apply()
            }
        }
    }

    fun interface Observer {
        fun refresh()
    }
}
