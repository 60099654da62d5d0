package d6

import android.content.SharedPreferences

// The device cache: its preferences (c) and the key of the product entitlement mapping (k).
class f(@JvmField val c: SharedPreferences, @JvmField val k: Lazy<String>)
