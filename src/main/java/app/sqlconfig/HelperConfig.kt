/*
 * Carries a context, an optional name, an untyped callback and a flag into
 * HelperFactory.getInitializer.
 */
package app.sqlconfig

import android.content.Context

class HelperConfig(val context: Context, val name: String?, val callback: Any?, val enabled: Boolean)
