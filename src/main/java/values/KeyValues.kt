package values

import android.app.Application
import android.provider.Settings

/** A container of string key/value pairs. */
class KeyValues {
    @JvmField var data: Any? = null

    companion object {
        /** The advertising id, or null when ad tracking is limited or its setting is absent. */
        @JvmStatic
        fun identifierFor(app: Application): String? {
            val resolver = app.contentResolver
            return try {
                if (Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0) null
                else Settings.Secure.getString(resolver, "advertising_id")
            } catch (e: Settings.SettingNotFoundException) {
                null
            }
        }
    }
}
