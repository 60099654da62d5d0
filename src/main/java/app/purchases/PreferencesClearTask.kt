/*
 * Runs one of two actions chosen by kind. Kind 0 deletes the stored preference entries whose
 * String keys KeyMatcher matches against prefsStore.keyPrefix, then returns Unit; any other kind
 * returns store.reload().
 */
package app.purchases

import android.content.SharedPreferences
import text.KeyMatcher

class PreferencesClearTask(
    private val store: UserSession,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val prefsStore = store.prefsStore
                // Locking prefsStore keeps key reading and removal together, and apply() commits
                // all the removals as one edit.
                synchronized(prefsStore) {
                    val editor: SharedPreferences.Editor = prefsStore.preferences.edit()
                    for (key in prefsStore.preferences.all.keys) {
                        if (key is String) {
                            if (KeyMatcher.matches(key, prefsStore.keyPrefix)) editor.remove(key)
                        }
                    }
                    editor.apply()
                }
                return Unit
            }

            1 -> return store.reload()
            else -> return store.reload()
        }
    }
}
