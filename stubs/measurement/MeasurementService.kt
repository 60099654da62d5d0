// Stand-in for the measurement service internals: feature flags, a warning logger and a preferences file.
package measurement

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * A flag resolves to its overrides entry, else its default; warnings go to android.util.Log;
 * PreferenceStore opens its SharedPreferences file on first call and then reuses it.
 */
class MeasurementService {
    @JvmField val config = Config()
    @JvmField val log = Logger()

    class Config {
        @JvmField val overrides = HashMap<String, Boolean>()

        fun isEnabled(appId: String?, flag: MeasurementFlags): Boolean = overrides[flag.name] ?: flag.defaultValue
    }

    class Logger {
        @JvmField val warning = Channel()
    }

    class Channel {
        fun log(message: String, vararg args: Any?) {
            Log.w("Measurement", if (args.isEmpty()) message else message + ": " + args.joinToString(", "))
        }
    }

    companion object {
        @JvmStatic
        fun ensureInitialized(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}

class MeasurementFlags(@JvmField val name: String, @JvmField val defaultValue: Boolean) {
    companion object {
        @JvmField val persistArrayValues = MeasurementFlags("persist_array_values", true)
    }
}

class PreferenceStore(@JvmField val owner: MeasurementService, private val context: Context, private val fileName: String) {
    private var preferences: SharedPreferences? = null

    fun preferences(): SharedPreferences =
        preferences ?: context.getSharedPreferences(fileName, Context.MODE_PRIVATE).also { preferences = it }
}
