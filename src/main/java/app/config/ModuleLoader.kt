package app.config

import android.content.Context

/**
 * Gives the installed (local) and the available (remote) version of a named module; 0 means none.
 */
interface ModuleLoader {
    fun localVersion(context: Context, name: String): Int

    fun remoteVersion(context: Context, name: String, flag: Boolean): Int
}
