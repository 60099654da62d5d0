// Stand-in for AndroidX's SavedStateRegistry.SavedStateProvider.
package app.savedstate

import android.os.Bundle

fun interface StateSaver {
    fun saveState(): Bundle
}
