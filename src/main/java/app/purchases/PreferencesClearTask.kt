package app.purchases

import android.content.SharedPreferences
import text.KeyMatcher

/**
 * Kind 0 clears this user's stored preferences; any other kind reloads the session.
 */
class PreferencesClearTask(
    private val store: UserSession,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val anonymousId = store.prefsStore
                // Matching keys are removed under the prefsStore lock through one editor, and
                // apply() writes them asynchronously.
                synchronized(anonymousId) {
                    val prefsKey: SharedPreferences.Editor = (anonymousId.preferences as SharedPreferences).edit()
                    for (key in (anonymousId.preferences as SharedPreferences).all.keys) {
                        if (key is String) {
                            if (KeyMatcher.matches(key, anonymousId.keyPrefix)) prefsKey.remove(key)
                        }
                    }
                    prefsKey.apply()
                    Unit
                }
                return Unit
            }

            1 -> return store.reload()
            else -> return store.reload()
        }
    }
}
