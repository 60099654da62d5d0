/*
 * Picks a module from its name, using the loader's local and remote versions.
 */
package app.config

import android.content.Context
import app.modules.ModuleSelection

interface ModulePolicy {
    fun chooseModule(context: Context, name: String, loader: ModuleLoader): ModuleSelection
}
