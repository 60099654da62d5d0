/*
 * Registers itself under the restarter key when built and, on save, writes the collected class
 * names as a string list under KEY.
 */
package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import app.consent.ConsentHolder
import java.util.ArrayList
import java.util.LinkedHashSet

class SavedStateClassList(registry: ConsentHolder) : StateSaver {

    companion object {
        const val KEY = "classes_to_restore"
    }

    /**
     * The linked set keeps insertion order and drops duplicate names.
     */
    val classNames = LinkedHashSet<String>()

    init {
        registry.register("androidx.savedstate.Restarter", this)
    }

    /**
     * putStringArrayList needs an ArrayList, so a copy is made only when the list is not one
     * already.
     */
    override fun saveState(): Bundle = bundleOf().apply {
        val list = classNames.toList()
        @Suppress("UNCHECKED_CAST")
        putStringArrayList(KEY, list as? ArrayList<String> ?: ArrayList(list))
    }
}
